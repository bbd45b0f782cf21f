/*
 * Holds one row's text view so rebinding skips findViewById.
 */
package com.velroza.adapter;

import android.widget.TextView;

public class TextOnlyHolder {
	TextView textView;
	final TextOnlyAdapter adapter;
	
	public TextOnlyHolder(TextOnlyAdapter adapter){
		this.adapter = adapter;
	}
	
}

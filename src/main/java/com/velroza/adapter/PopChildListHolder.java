/*
 * Holds a child-list row's text view for reuse across binds.
 */
package com.velroza.adapter;

import android.widget.TextView;

class PopChildListHolder {
	TextView textView;
	final PopChildListAdapter adapter;
	PopChildListHolder(PopChildListAdapter adapter){
		this.adapter = adapter;
	}
}

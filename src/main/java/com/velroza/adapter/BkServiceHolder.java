/*
 * Keeps a service row's three text views so a recycled row needs no lookups.
 */
package com.velroza.adapter;

import android.widget.TextView;

public class BkServiceHolder {
	TextView nameView;
	TextView priceView;
	TextView descView;
	final BkServiceAdapter adapter;
	
	public BkServiceHolder(BkServiceAdapter adapter){
		this.adapter = adapter;
	}
}

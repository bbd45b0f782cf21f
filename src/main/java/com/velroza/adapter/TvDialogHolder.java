/*
 * Keeps the three column views of a dialog row for reuse.
 */
package com.velroza.adapter;

import android.widget.TextView;

class TvDialogHolder {
	TextView nameView;
	TextView priceView;
	TextView timeView;
	final TvDialogAdapter adapter;
	
	TvDialogHolder(TvDialogAdapter adapter){
		this.adapter = adapter;
	}
}

package com.velroza.adapter;

import android.widget.TextView;

/**
 * Caches the text view of one popup list row.
 */
class PopChildHolder2 {
	TextView textView;
	final PopChildListAdapter adapter;
	PopChildHolder2(PopChildListAdapter adapter){
		this.adapter = adapter;
	}
}

/*
 * Holds one choice row's label and the adapter that created it.
 */
package com.velroza.adapter;

import android.widget.TextView;

class PopSelectViewHolder {

	TextView label;
	
	// 所属适配器
	final PopSelectListAdapter adapter;
	
	PopSelectViewHolder(PopSelectListAdapter adapter){
		this.adapter = adapter;
	}
	
	
}

package com.velroza.adapter;

import android.widget.TextView;

/**
 * Keeps the row label so reused rows skip findViewById.
 */
class PopChildListViewHolder {

	TextView label;
	
	// 所属适配器
	final PopChildListAdapter2 adapter;
	
	PopChildListViewHolder(PopChildListAdapter2 adapter){
		this.adapter = adapter;
	}
	
	
}

/*
 * Holds the label of one category row and its owning adapter.
 */
package com.velroza.adapter;

import android.widget.TextView;

class PopChildListViewHolder {

	TextView label;
	
	// 所属适配器
	final PopCategoryListAdapter adapter;
	
	PopChildListViewHolder(PopCategoryListAdapter adapter){
		this.adapter = adapter;
	}
	
	
}

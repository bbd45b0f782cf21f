/*
 * Holds the label view of one attribute row and its adapter.
 */
package com.velroza.adapter;

import android.widget.TextView;

public class AttributeViewHolder {

	TextView label;

	// 所属适配器
	final AttributeAdapter adapter;

	public AttributeViewHolder(AttributeAdapter adapter) {
		this.adapter = adapter;
	}

}

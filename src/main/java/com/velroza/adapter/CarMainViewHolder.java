/*
 * Holds the icon and label views of one cell and the adapter that owns it.
 */
package com.velroza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CarMainViewHolder {
	ImageView icon;
	TextView label;

	// 所属适配器
	final CarMainAdapter adapter;

	public CarMainViewHolder(CarMainAdapter adapter) {
		this.adapter = adapter;
	}

}

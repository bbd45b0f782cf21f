/*
 * Holds the name and price views of one car type row and their adapter.
 */
package com.velroza.adapter;

import android.widget.TextView;

public class CarTypeViewHolder {

	TextView nameText;
    TextView priceText;

	// 所属适配器
	final CarTypeAdapter adapter;

	public CarTypeViewHolder(CarTypeAdapter adapter) {
		this.adapter = adapter;
	}

}

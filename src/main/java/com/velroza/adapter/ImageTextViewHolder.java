/*
 * Holds the label and icon of one row and the adapter that made it.
 */
package com.velroza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextViewHolder {

	TextView label;
	ImageView icon;

	// 所属适配器
	final ImageTextAdapter3 adapter;

	ImageTextViewHolder(ImageTextAdapter3 adapter){
		this.adapter = adapter;
	}

	
}

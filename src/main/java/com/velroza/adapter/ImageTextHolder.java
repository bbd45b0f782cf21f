package com.velroza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches an icon ImageView and a TextView for one row, plus the adapter passed to the constructor.
 */
public class ImageTextHolder {
	
	final ImageTextAdapter owner;
	ImageView image;
	TextView text;
	
	public ImageTextHolder(ImageTextAdapter obj){
		owner = obj;
	}
}

/*
 * Caches one row's image and text views, found once when the row is inflated.
 */
package com.velroza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextHolder2 {
	ImageView imageView;
	TextView textView;
	
	final ImageTextAdapter2 adapter;
	
	public ImageTextHolder2(ImageTextAdapter2 adapter){
		this.adapter = adapter;
	}
}

/*
 * Keeps a tab row's icon and label views so recycled rows skip lookups.
 */
package com.velroza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SlidingTabHolder {
	ImageView imageView;
	TextView textView;
	
	final SlidingTabAdapter adapter;
	
	SlidingTabHolder(SlidingTabAdapter adapter){this.adapter = adapter;}
}

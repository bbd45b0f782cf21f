/*
 * Caches one order row's views: the normal item's image, name, quantity and price with its outer
 * layout, and the gift layout with its name and count.
 */
package com.velroza.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderItemHolder {
	ImageView imageView;
	TextView nameView;
	TextView numView;
	TextView priceView;
	
	RelativeLayout outerLayout;
	
	LinearLayout giftLayout;
	TextView giftNameView;
	TextView giftNumView;
	
	final OrderDetailAdapter adapter;
	
	OrderItemHolder(OrderDetailAdapter adapter){
		this.adapter = adapter;
	}
}

package com.velroza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, label and count views of one order-type tile with the adapter passed to the
 * constructor.
 */
public class OrderTypeHolder {
	
	final OrderTypeAdapter owner;
	ImageView icon;
	TextView label;
	TextView count;
	
	public OrderTypeHolder(OrderTypeAdapter obj){
		owner = obj;
	}
}

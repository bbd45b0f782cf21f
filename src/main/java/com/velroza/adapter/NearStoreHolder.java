package com.velroza.adapter;

import android.widget.TextView;

/**
 * Caches one store row's name and address TextViews with their adapter.
 */
public class NearStoreHolder {

	final NearStoreAdapter owner;
	TextView tname;
	TextView address;
	
	public NearStoreHolder(NearStoreAdapter obj){
		owner = obj;
	}
}

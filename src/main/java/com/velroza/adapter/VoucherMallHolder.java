/*
 * Holds a cell's price and points text views for reuse when cells are recycled.
 */
package com.velroza.adapter;

import android.widget.TextView;

public class VoucherMallHolder {
	TextView priceView;
	TextView pointsView;
	final VoucherMallAdapter adapter;
	
	public VoucherMallHolder(VoucherMallAdapter adapter){
		this.adapter = adapter;
	}
}

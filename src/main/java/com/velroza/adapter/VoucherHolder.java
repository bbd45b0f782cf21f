/*
 * Caches a voucher card's views: the five text fields and the layout whose background marks the
 * card's status.
 */
package com.velroza.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class VoucherHolder {
	TextView limitView;
	TextView priceView;
	TextView descView;
	TextView dateView;
	TextView typeView;
	
	LinearLayout layout;
	
	final VoucherAdapter adapter;
	
	public VoucherHolder(VoucherAdapter adapter){
		this.adapter = adapter;
	}
}

/*
 * Holds the text views and info layout of one coupon row along with the adapter that built it.
 */
package com.velroza.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class CouponViewHolder {

	TextView limitText;
	TextView priceText;
	TextView descText;
	TextView dateText;
	TextView useTypeText;
	LinearLayout infoLayout;

	// 所属适配器
	final CouponAdapter adapter;

	public CouponViewHolder(CouponAdapter adapter) {
		this.adapter = adapter;
	}

}

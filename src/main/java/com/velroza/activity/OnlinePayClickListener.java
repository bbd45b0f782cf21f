/*
 * On click, asks the activity through judgeCanPay whether the order in activity.orderId can be
 * paid.
 */
package com.velroza.activity;

import android.view.View;

class OnlinePayClickListener implements View.OnClickListener {

	final OnlinePayActivity activity;
	
	OnlinePayClickListener(OnlinePayActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.judgeCanPay(activity.orderId);
	}

}

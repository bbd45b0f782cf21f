/*
 * Reload handler after a failed eligibility check: it hides the offline dialog and reruns
 * judgeCanPay for activity.orderId.
 */
package com.velroza.activity;

import android.view.View;

class OnlinePayRetryListener implements View.OnClickListener {

	final OnlinePayCallBack callBack;
	
	OnlinePayRetryListener(OnlinePayCallBack cb) {
		this.callBack = cb;
	}
	
	@Override
	public void onClick(View v) {
		callBack.activity.dismissNoNetDialog();
		callBack.activity.judgeCanPay(callBack.activity.orderId);
	}

}

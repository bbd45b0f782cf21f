/*
 * Reload handler for a failed coupon lookup: it hides the offline dialog and reruns loadCashInfo
 * with the code stored on the activity at the last submit tap.
 */
package com.velroza.activity;

import android.view.View;

class LiquanRetryListener implements View.OnClickListener {

	final LiquanCallBack callBack;

	LiquanRetryListener(LiquanCallBack cb) {
		this.callBack = cb;
	}

	@Override
	public void onClick(View v) {
		callBack.activity.dismissNoNetDialog();
		callBack.activity.loadCashInfo(callBack.activity.code);
	}

}

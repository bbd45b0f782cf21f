/*
 * Receives the pay eligibility response. On success the body text goes to handlePayJudge. On
 * failure it shows the offline dialog and binds reload to an OnlinePayRetryListener built on this
 * callback.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class OnlinePayCallBack extends AjaxCallBack<Object> {

	final OnlinePayActivity activity;
	
	OnlinePayCallBack(OnlinePayActivity a) {
		this.activity = a;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new OnlinePayRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.handlePayJudge(t.toString());
	}
	
}

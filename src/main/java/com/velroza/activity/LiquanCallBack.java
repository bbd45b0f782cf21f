/*
 * Receives the coupon lookup response. On success the body text goes to parseGoods. On failure it
 * hides the loader, shows the offline dialog and binds reload to a retry.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class LiquanCallBack extends AjaxCallBack<Object> {

	final LiquanActivity activity;
	
	LiquanCallBack(LiquanActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.dismissLoadingDialog();
		activity.showNoNetDialog();
		// Each failure binds a new LiquanRetryListener, which replaces the earlier listener on the
		// same button.
		activity.reloadButton.setOnClickListener(new LiquanRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.parseGoods(t.toString());
	}

}

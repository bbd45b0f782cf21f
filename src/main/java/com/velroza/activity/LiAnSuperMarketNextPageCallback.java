/*
 * Handles a next-page response for LiAnSuperMarketActivity. A success passes the text to
 * parseProducts, and a failure binds a retry that steps page back before loading again.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class LiAnSuperMarketNextPageCallback extends AjaxCallBack<Object> {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketNextPageCallback(LiAnSuperMarketActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new LiAnSuperMarketNextPageRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.parseProducts(t.toString());
	}
}

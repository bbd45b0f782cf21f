/*
 * Handles a keyword page response for LiAnSuperMarketActivity. A success passes the text to
 * parseProducts, and a failure shows the no-network dialog with a retry that repeats the keyword
 * request.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class LiAnSuperMarketKeywordPageCallback extends AjaxCallBack<Object> {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketKeywordPageCallback(LiAnSuperMarketActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new LiAnSuperMarketKeywordPageRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.parseProducts(t.toString());
	}
}

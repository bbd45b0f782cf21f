/*
 * Load-more result for HDActivity. Unlike the ad-list and search callbacks, it leaves goodsList in
 * place before handleProductList parses the response.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class HDLoadMoreCallback extends AjaxCallBack<Object> {
	final HDActivity activity;

	HDLoadMoreCallback(HDActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.showNoNetDialog();
		// On failure the retry listener steps page back and repeats the request.
		activity.reloadButton.setOnClickListener(new HDLoadMoreRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.handleProductList(t.toString());
	}
}

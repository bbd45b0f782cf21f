package com.velroza.activity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Callback for the first product load. On failure it shows the no-network dialog and points the
 * reload button at this same load.
 */
class HDSearchCallback extends AjaxCallBack<Object> {
	final HDActivity activity;

	HDSearchCallback(HDActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new HDSearchRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		// goodsList starts empty before parsing, unlike HDLoadMoreCallback, which leaves
		// the existing list in place.
		activity.goodsList = new ArrayList<>();
		activity.handleProductList(t.toString());
	}
}

/*
 * Handles the product list request: success starts an empty goodsList and parses the response
 * text, and failure shows the no-network dialog and sets up its reload button.
 */
package com.velroza.activity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class LiAnSuperMarketListCallback extends AjaxCallBack<Object> {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketListCallback(LiAnSuperMarketActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.showNoNetDialog();
		// The retry listener is given this callback, and it reaches the activity through it.
		activity.reloadButton.setOnClickListener(new LiAnSuperMarketListRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.goodsList = new ArrayList<>();
		activity.parseProducts(t.toString());
	}
}

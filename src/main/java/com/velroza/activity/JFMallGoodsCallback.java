/*
 * Handles the credits-goods response for JFMallActivity. A success goes to parseMallGoods, and a
 * failure shows the no-network dialog with a retry bound.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class JFMallGoodsCallback extends AjaxCallBack<Object> {
	final JFMallActivity activity;

	JFMallGoodsCallback(JFMallActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new JFMallGoodsRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.parseMallGoods(t.toString());
	}
}

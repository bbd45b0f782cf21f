/*
 * Handles the exchange response for JFMallActivity, passing a success's text to
 * handleExchangeResult.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class JFMallExchangeCallback extends AjaxCallBack<Object> {
	final JFMallActivity activity;

	JFMallExchangeCallback(JFMallActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// The error dialog reads "network error", "do not submit again" and "cancel"; its retry
		// only closes it, so the exchange is not re-sent.
		activity.showNetErrorDialog("网络异常", "请勿重复提交", "取消");
		activity.reloadButton.setOnClickListener(new JFMallExchangeRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.handleExchangeResult(t.toString());
	}
}

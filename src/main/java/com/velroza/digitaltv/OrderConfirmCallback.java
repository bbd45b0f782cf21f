/*
 * HTTP callback for the combo request. A success body goes to handleComboList. A failure dismisses
 * the loading dialog, shows the no-network dialog and binds its reload button to a retry.
 */
package com.velroza.digitaltv;

import net.tsz.afinal.http.AjaxCallBack;

class OrderConfirmCallback extends AjaxCallBack<Object> {

	final DigitalTvDetailActivity activity;
	
	OrderConfirmCallback(DigitalTvDetailActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.dismissLoadingDialog();
		activity.showNoNetDialog();
		// A new retry listener replaces whatever was on the reload button before.
		activity.reloadButton.setOnClickListener(new OrderConfirmRetryListener(this));
	}
	
	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String resp=t.toString();
		activity.handleComboList(resp);
	}
}

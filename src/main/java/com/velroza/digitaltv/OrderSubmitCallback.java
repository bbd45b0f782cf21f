/*
 * HTTP callback for order submission. Success hands the body to handleOrderResult. Failure cancels
 * the progress dialog, shows the no-network dialog and points its reload button at a resubmit.
 */
package com.velroza.digitaltv;

import net.tsz.afinal.http.AjaxCallBack;

class OrderSubmitCallback extends AjaxCallBack<Object> {
	
	final DigitalTvDetailActivity activity;
	
	OrderSubmitCallback(DigitalTvDetailActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.progressDialog.cancel();
		activity.showNoNetDialog();
		// This replaces any listener bound earlier to the reload button.
		activity.reloadButton.setOnClickListener(new OrderSubmitRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String res=t.toString();
		activity.handleOrderResult(res);
	}
}

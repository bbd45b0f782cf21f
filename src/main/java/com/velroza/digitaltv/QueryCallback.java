/*
 * HTTP callback for the card query. Success passes the body to handleQueryResult. Failure cancels
 * the progress dialog, shows the no-network dialog and binds reload to QueryRetryListener.
 */
package com.velroza.digitaltv;

import net.tsz.afinal.http.AjaxCallBack;

class QueryCallback extends  AjaxCallBack<Object> {

	final DigitalTvActivity activity;
	
	QueryCallback(DigitalTvActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.progressDialog.cancel();
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new QueryRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String resp=t.toString();
		activity.handleQueryResult(resp);
	}
}

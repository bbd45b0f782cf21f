/*
 * Handles the reply to a later-page request. Unlike the first-page callback it keeps productList,
 * so parsed items are appended; on failure the reload button retries the page through
 * NextPageRetryListener.
 */
package com.velroza.ui;

import net.tsz.afinal.http.AjaxCallBack;

class NextPageCallback extends AjaxCallBack<Object> {
	
	final ServiceFragment fragment;
	
	NextPageCallback(ServiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
		fragment.showNoNetDialog();
		fragment.reloadButton.setOnClickListener(new NextPageRetryListener(this));
	}
	
	@Override
	public void onSuccess(Object t)
	{
		super.onSuccess(t);
		fragment.parseProducts(t.toString());
	}
	
}

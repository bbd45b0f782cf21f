/*
 * Handles the reply to the first-page product request. On failure it shows the no-network dialog
 * and points the reload button at a first-page retry. On success it replaces productList with an
 * empty list before parsing, so a first load or refresh drops earlier pages.
 */
package com.velroza.ui;

import java.util.ArrayList;

import com.velroza.bean.ProductInfo;

import net.tsz.afinal.http.AjaxCallBack;

class FirstPageCallback extends AjaxCallBack<Object> {
	
	final ServiceFragment fragment;
	
	FirstPageCallback(ServiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
		fragment.showNoNetDialog();
		fragment.reloadButton.setOnClickListener(new FirstPageRetryListener(this));
	}
	
	@Override
	public void onSuccess(Object t)
	{
		super.onSuccess(t);
		fragment.productList = new ArrayList<ProductInfo>();	
		fragment.parseProducts(t.toString());
	}
}

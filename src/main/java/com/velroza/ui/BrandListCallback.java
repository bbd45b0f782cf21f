/*
 * Async result of HomeFragment's brand request: failure shows the no-network dialog with
 * reloadListener on the reload button, while success puts an empty brands list in place before
 * handing the response text to parseBrandList.
 */
package com.velroza.ui;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class BrandListCallback extends AjaxCallBack<Object> {

	final HomeFragment host;

	BrandListCallback(HomeFragment host) {
		this.host = host;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		host.showNoNetDialog();
		host.reloadButton.setOnClickListener(host.reloadListener);
	}

	@Override
	public void onSuccess(Object t) {
		// 接口成功返回调用
		super.onSuccess(t);
		host.brands = new ArrayList<>();
		host.parseBrandList(t.toString());
	}
	
}

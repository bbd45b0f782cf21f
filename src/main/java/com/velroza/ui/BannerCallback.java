/*
 * Async result of HomeFragment's banner request: the response text goes to parseBanners, while
 * failure shows the no-network dialog and points the reload button at the fragment's
 * reloadListener.
 */
package com.velroza.ui;

import net.tsz.afinal.http.AjaxCallBack;

class BannerCallback extends AjaxCallBack<Object> {

	final HomeFragment host;

	BannerCallback(HomeFragment host) {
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
		host.parseBanners(t.toString());
	}
	
}

/*
 * Handles the banner response for JFMallActivity. A success parses into banners, and a failure
 * shows the no-network dialog with a retry that calls loadBanners.
 */
package com.velroza.activity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class JFMallBannerCallback extends AjaxCallBack<Object> {
	final JFMallActivity activity;

	JFMallBannerCallback(JFMallActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new JFMallBannerRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		// A fresh list before parsing means the new banners replace the earlier ones and are not
		// appended.
		activity.banners = new ArrayList<>();
		activity.parseBanners(t.toString());
	}
}

package com.velroza.activity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Callback for the banner request. On failure, the reload button retries loadBanners.
 */
class JFMallDataCallback extends AjaxCallBack<Object> {
	final JFMallActivity activity;

	JFMallDataCallback(JFMallActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new JFMallRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		// Parsing always starts from a new empty banners list.
		activity.banners = new ArrayList<>();
		activity.parseBanners(t.toString());
	}
}

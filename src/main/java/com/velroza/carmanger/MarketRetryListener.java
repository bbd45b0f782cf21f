package com.velroza.carmanger;

import android.view.View;

/**
 * 商品列表无网络状态，点击重新加载
 */
class MarketRetryListener implements View.OnClickListener {
	final MarketCallBack callback;


	MarketRetryListener(MarketCallBack marketCallback) {
		callback = marketCallback;
	}

	@Override
    public void onClick(View v) {
		// onReload runs before the next page is requested.
		callback.activity.onReload();
		callback.activity.loadNextPage();
    }
}

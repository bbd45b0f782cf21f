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
		// The dialog closes before the failed page is requested again.
		callback.activity.dismissNoNetDialog();
		callback.activity.loadNextPage();
    }
}

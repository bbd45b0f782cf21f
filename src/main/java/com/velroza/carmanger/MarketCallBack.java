package com.velroza.carmanger;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 获取商品列表
 */
class MarketCallBack extends AjaxCallBack<Object> {
	final CarMarketActivity activity;
	MarketCallBack(CarMarketActivity carMarketActivity) {
		super();
		activity = carMarketActivity;
	}

	/**
	 * On failure, the page that did not load is counted back and the reload button is rewired to
	 * page loading through MarketRetryListener.
	 */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);

		activity.page--;
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new MarketRetryListener(MarketCallBack.this));

	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		// The raw reply text is handed to the activity to parse and store.
		activity.parseProducts(t.toString());
	}
	
}

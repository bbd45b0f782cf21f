/*
 * Retry button for a failed brand load: it closes the no-network dialog, then requests the brand's
 * products again.
 */
package com.velroza.activity;

import android.view.View;

/**
 * 网络错误时重试按钮的点击监听器
 */
class CategoryBrandGoodsRetryClickListener implements View.OnClickListener {
	final CategoryBrandGoodsCallback callback;
	CategoryBrandGoodsRetryClickListener(CategoryBrandGoodsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.dismissNoNetDialog();
		// Reads brandId and sortOrder at click time, not at the time of the failure.
		callback.activity.loadBrandGoods(callback.activity.brandId,callback.activity.sortOrder);
	}
}

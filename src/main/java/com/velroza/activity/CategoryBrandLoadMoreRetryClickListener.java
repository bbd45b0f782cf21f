/*
 * Retry for a failed next-page brand load: it closes the dialog and calls loadMoreBrandGoods
 * again.
 */
package com.velroza.activity;

import android.view.View;

/**
 * 网络错误时重试按钮的点击监听器
 */
class CategoryBrandLoadMoreRetryClickListener implements View.OnClickListener {
	
	final CategoryBrandLoadMoreCallback callback;
	CategoryBrandLoadMoreRetryClickListener (CategoryBrandLoadMoreCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.dismissNoNetDialog();
		// Steps page back by one first; if loadMoreBrandGoods advances page itself, the retry asks
		// for the same page.
		callback.activity.page--;
		callback.activity.loadMoreBrandGoods();
	}
}

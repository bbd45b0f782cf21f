/*
 * Retry action that the no-network dialog gets after CategoryLoadMoreCallback fails.
 */
package com.velroza.activity;

import android.view.View;

/**
 * 网络错误时重试按钮的点击监听器
 */
class CategoryLoadMoreRetryClickListener implements View.OnClickListener {
	final CategoryLoadMoreCallback callback;
	CategoryLoadMoreRetryClickListener(CategoryLoadMoreCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.dismissNoNetDialog();
		// Steps page back by one before loadMoreProducts runs again, for example from 3 to 2.
		callback.activity.page--;
		callback.activity.loadMoreProducts();
	}
}

package com.velroza.activity;

import android.view.View;

/**
 * 网络错误时重试按钮的点击监听器
 */
class CategoryRetryClickListener implements View.OnClickListener {
	final CategoryFailureCallback callback;
	CategoryRetryClickListener(CategoryFailureCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Dismiss before reloading so a second failure can show a new dialog.
		callback.callback.dismissNoNetDialog();
		callback.callback.page--;
		callback.callback.loadMoreProducts();
	}
}

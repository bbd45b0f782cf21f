/*
 * Closes the category screen when its back button is clicked, by finishing CategoryActivity.
 */
package com.velroza.activity;

import android.view.View;

/**
 * 返回按钮的点击事件监听器
 */
class CategoryBackClickListener implements View.OnClickListener {

	final CategoryActivity activity;
	CategoryBackClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

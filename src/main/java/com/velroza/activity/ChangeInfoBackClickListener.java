/*
 * Back button of the edit-info screen; clicking it finishes ChangeInfoActivity.
 */
package com.velroza.activity;

import android.view.View;

/**
 * 返回按钮的点击事件监听器
 */
class ChangeInfoBackClickListener implements View.OnClickListener {

	final ChangeInfoActivity activity;
	ChangeInfoBackClickListener(ChangeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

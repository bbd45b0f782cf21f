/*
 * Retry button for BaseActivity: it closes the activity's no-network dialog, then calls onRetry.
 */
package com.velroza.activity;

import android.view.View;

/**
 * 无网络时重试按钮点击监听器
 */
class NoNetRetryClickListener implements View.OnClickListener {
	final BaseActivity host;

	NoNetRetryClickListener(BaseActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.dismissNoNetDialog();
		host.onRetry();
	}
}

/*
 * Retries a failed info submit: it closes the dialog and resubmits for the logged-in user with the
 * stored pendingFieldKey.
 */
package com.velroza.activity;

import android.view.View;

// 网络错误,提交信息对话框,点击重试按钮监听器
class ChangeInfoRetryClickListener implements View.OnClickListener {
	final ChangeInfoSubmitCallback callback;
	ChangeInfoRetryClickListener(ChangeInfoSubmitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.dismissNoNetDialog();
		callback.activity.submitEdit(callback.activity.getLoginInfo().getId(),
				callback.activity.pendingFieldKey);
	}
}

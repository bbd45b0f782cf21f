/*
 * Default retry button action: it closes the no-network dialog, then calls onReload.
 */
package com.velroza.activity;

import android.view.View;

/**
 * "无网络,点击重试对话框"中的按钮点击监听器
 */
class DismissNoNetDialogClickListener implements View.OnClickListener {

	final NoNetDialogActivity activity;

	DismissNoNetDialogClickListener(NoNetDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closing first sets noNetDialog to null, so a failing reload can open a fresh dialog.
		activity.dismissNoNetDialog();
		activity.onReload();
	}
}

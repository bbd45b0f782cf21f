/*
 * Adds methods that forward to BaseActivity's own helpers, plus a network-error dialog builder.
 * The dialog and its OK button go into the inherited noNetDialog and reloadButton fields, so
 * callers attach the retry action to reloadButton after showNetErrorDialog returns.
 */
package com.velroza.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velroza.bean.DetailInfo;

/**
 * BaseActivity with the names most screens call.
 */
public class BaseActivity2 extends BaseActivity {

	/** 返回View的子对象 */
	public View findViewById2(int viewId) {
		return findView(viewId);
	}

	/** 显示加载进度 */
	public void showLoadingDialog(String message) {
		showLoading(message);
	}

	/** 隐藏加载进度 */
	public void dismissLoadingDialog() {
		dismissLoading();
	}

	/** 获取存储在本地的登录信息, getName()是用户id */
	public DetailInfo getLoginInfo() {
		return getUserInfo();
	}

	/** 显示网络错误对话框, 按钮即reloadButton, 用dismissNoNetDialog关闭 */
	public void showNetErrorDialog(String title, String message, String buttonText) {
		// A dialog that is already showing is left alone, so repeated calls neither stack dialogs
		// nor change its texts.
		if (noNetDialog == null || !noNetDialog.isShowing()) {
			noNetDialog = new Dialog(this, R.style.MyDialog);
			noNetDialog.setContentView(R.layout.my_dialog);
			noNetDialog.setCancelable(true);
			((TextView) noNetDialog.findViewById(R.id.dialog_title)).setText(title);
			((TextView) noNetDialog.findViewById(R.id.dialog_msg)).setText(message);
			noNetDialog.findViewById(R.id.dialog_button_cancel).setVisibility(View.GONE);
			reloadButton = (Button) noNetDialog.findViewById(R.id.dialog_button_ok);
			reloadButton.setText(buttonText);
			noNetDialog.show();
		}
	}
}

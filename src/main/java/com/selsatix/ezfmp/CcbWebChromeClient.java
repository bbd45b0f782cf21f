/*
 * Replaces page JavaScript alert and confirm boxes with native dialogs that can't be canceled. An
 * alert's result is confirmed at once, so the script carries on without waiting for the button. A
 * confirm keeps its JsResult open until one of the listener classes confirms or cancels it.
 */
package com.selsatix.ezfmp;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 拦截并接管页面JS代码中的警示框、确认框
 * 
 * @ClassName: CcbWebChromeClient
 * @Project: ezfmp
 * @Package com.selsatix.ezfmp
 * @File CcbWebChromeClient.java
 *       <p>
 */
class CcbWebChromeClient extends WebChromeClient {

	final CcbPayActivity activity;

	CcbWebChromeClient(CcbPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
		localBuilder.setTitle("提示").setMessage(message)
				.setPositiveButton("确定", null);
		localBuilder.setCancelable(false);
		localBuilder.create().show();
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
		localBuilder.setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new JsConfirmOkListener(this, result))
				.setNeutralButton("取消", new JsConfirmCancelListener(this, result));
		localBuilder
				.setOnCancelListener(new JsCancelListener(this, result));
		localBuilder.setCancelable(false);
		localBuilder.create().show();
		// Returning true tells the WebView this client shows the dialog and will complete the
		// JsResult itself.
		return true;
	}
}

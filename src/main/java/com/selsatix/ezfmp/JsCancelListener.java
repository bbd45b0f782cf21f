/*
 * Cancels the held JsResult, so the page's window.confirm returns false, when the confirm dialog
 * is dismissed by cancellation rather than by a button.
 */
package com.selsatix.ezfmp;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 
 * @ClassName: JsCancelListener
 * @Description: 在javascript中调用window.confirm函数后，对话框被取消时调用到此处
 * @Project: ezfmp
 * @Package com.selsatix.ezfmp
 * @File JsCancelListener.java
 *       <p>
 */
class JsCancelListener implements DialogInterface.OnCancelListener {
	final CcbWebChromeClient client;
	private final JsResult result;

	JsCancelListener(CcbWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	public void onCancel(DialogInterface dialog) {
		this.result.cancel();
	}
}

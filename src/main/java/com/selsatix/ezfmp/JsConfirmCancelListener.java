/*
 * Handles the confirm dialog's neutral "取消" button: canceling the held JsResult makes the page's
 * window.confirm return false, and the WebView then resumes the waiting script.
 */
package com.selsatix.ezfmp;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 
 * @ClassName: JsConfirmCancelListener
 * @Description: 在javascript中调用window.confirm函数后，点击“取消”时调用到此处
 * @Project: ezfmp
 * @Package com.selsatix.ezfmp
 * @File JsConfirmCancelListener.java
 *       <p>
 */
class JsConfirmCancelListener implements DialogInterface.OnClickListener {
	final CcbWebChromeClient client;
	private final JsResult result;

	JsConfirmCancelListener(CcbWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.result.cancel();
	}
}

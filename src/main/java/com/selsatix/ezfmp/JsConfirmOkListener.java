/*
 * Handles the confirm dialog's positive button by confirming the held JsResult, so the page's
 * window.confirm returns true; each instance serves one dialog and its result.
 */
package com.selsatix.ezfmp;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * @Description: 在javascript中调用window.confirm函数后，点击“确定”时调用到此处
 * @Project: ezfmp
 * @Package com.selsatix.ezfmp
 * @File JsConfirmOkListener.java
 *
 */
class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final CcbWebChromeClient client;
	private final JsResult result;

	JsConfirmOkListener(CcbWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.result.confirm();
	}
}

/*
 * Runs when the user cancels CcbWebViewClient's loading dialog. It returns RESULT_OK with
 * pay_result "cancel" and closes CcbPayActivity, so the caller reads the outcome from the extra,
 * not from the result code.
 */
package com.selsatix.ezfmp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 
 * @ClassName: PaymentCancelListener
 * @Description: 加载对话框被取消时返回取消支付结果并关闭页面
 * @Project: ezfmp
 * @Package com.selsatix.ezfmp
 * @File PaymentCancelListener.java
 *       <p>
 */
class PaymentCancelListener implements DialogInterface.OnCancelListener {
	final CcbWebViewClient client;

	PaymentCancelListener(CcbWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Intent intent = new Intent();
		intent.putExtra("pay_result", "cancel");
		this.client.activity.setResult(Activity.RESULT_OK, intent);
		this.client.activity.finish();
	}
}

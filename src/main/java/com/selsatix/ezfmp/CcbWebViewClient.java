/*
 * Follows page loads in CcbPayActivity's WebView. It shows a cancelable loading dialog on some
 * page starts, and on page finish it dismisses the dialog and unblocks network images. A failed
 * load is replaced by an empty page and an error dialog. Reaching the payment callback path ends
 * the activity; all state lives in the activity's fields.
 */
package com.selsatix.ezfmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsatix.utils.StringUtils;

/**
 * 
 * @ClassName: CcbWebViewClient
 * @Description: 建行WebView支付 相关监听事件
 * @Project: ezfmp
 * @Package com.selsatix.ezfmp
 * @File CcbWebViewClient.java
 *       <p>
 */
class CcbWebViewClient extends WebViewClient {
	final CcbPayActivity activity;

	CcbWebViewClient(CcbPayActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView paramWebView, String paramString) {
		super.onPageFinished(paramWebView, paramString);
		if (this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.dismiss();
		}
		WebSettings localObject = this.activity.webView.getSettings();
		localObject.setBlockNetworkImage(false);
	}

	public void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, paramString, paramBitmap);
		// The dialog is shown only when count is 0 or 2, that is on the first and third page
		// starts; the second start and any after the third skip it.
		if ((this.activity.count < 3) && (this.activity.count != 1)) {
			this.activity.loadingDialog = ProgressDialog
					.show(this.activity, "", "加载中……", true, true,
							new PaymentCancelListener(this));
			this.activity.loadingDialog.setCanceledOnTouchOutside(false);
		}
		CcbPayActivity bankCardPaymentActivity = this.activity;
		bankCardPaymentActivity.count++;
	}

	public void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {
		paramWebView.stopLoading();
		// Replaces the failed content with an empty page before the error dialog appears.
		this.activity.webView.loadDataWithBaseURL(null, "<html><body></body></html>", "text/html", "utf-8", null);
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				paramWebView.getContext());
		localBuilder.setTitle("提示").setMessage("数据加载出错！")
				.setPositiveButton("返回", new ErrorDismissListener(this));
		localBuilder.setCancelable(false);
		localBuilder.create().show();
	}

	public boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		if (StringUtils.containsIgnoreCase(paramString,
				"/jspt/payment/recv-back!recvccbback.action")) {
			Intent localIntent = new Intent();
			localIntent.putExtra("pay_result", "success");
			this.activity.setResult(Activity.RESULT_OK, localIntent);
			this.activity.finish();
		} 
		else {
			paramWebView.loadUrl(paramString);
		}
		// Returns true in both branches, so the WebView never navigates on its own; other URLs are
		// loaded explicitly above.
		return true;
	}
}

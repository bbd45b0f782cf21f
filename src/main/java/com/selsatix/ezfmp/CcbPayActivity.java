/*
 * Shows a payment page in a full-screen WebView. The page is built from the HTML string passed in
 * the "data" extra, placed under a bundled image sized to the screen in density-independent units.
 * The chrome and view clients installed here share this activity's webView, loadingDialog and
 * count fields. The view client finishes the activity with a pay_result extra.
 */
package com.selsatix.ezfmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 建行WebView支付
 * @ClassName: CcbPayActivity
 * @Description: 建行WebView支付
 *
 */
public class CcbPayActivity extends Activity {

	WebView webView;
	private static final String mimeType = "text/html";
	private static final String encoding = "utf-8"; // 编码方式
	/**
	 * Created by CcbWebViewClient.onPageStarted on the first page start, and dismissed in
	 * onPageFinished.
	 */
	ProgressDialog loadingDialog;
	/**
	 * Number of page loads started so far; CcbWebViewClient uses it to decide whether to show the
	 * loading dialog.
	 */
	int count = 0;

	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webView = new WebView(this);
		setContentView(webView);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		float density = metric.density;
		// Converts pixels to dp, so a 1080x1920 screen at density 3.0 gives an image of 360x640.
		int x = (int) (metric.widthPixels / density);
		int y = (int) (metric.heightPixels / density);

		Bundle extras = getIntent().getExtras();
		// Markup produced by GetQidTask, appended straight into the page body after the image.
		String str = extras.getString("data");
		StringBuffer htmlCode = new StringBuffer();
		htmlCode.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">")
				.append("<body style=\"margin: 0px;padding: 0px;text-align: center; \">")
				.append("<img src=\"file:///android_asset/ccblogo.gif\" width=")
				.append(x).append(" height=").append(y).append(" />")
				.append(str).append("</body>").append("</html>");
		WebSettings webSetting = this.webView.getSettings();
		// Network images stay blocked until CcbWebViewClient.onPageFinished unblocks them.
		webSetting.setBlockNetworkImage(true);

		this.webView.setWebChromeClient(new CcbWebChromeClient(this));
		this.webView.setWebViewClient(new CcbWebViewClient(this));
		this.webView.requestFocus();
		this.webView.requestFocusFromTouch();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSetting.setLoadsImagesAutomatically(true);
		this.webView.getSettings().setAppCacheEnabled(true);
		// 1 is LOAD_CACHE_ELSE_NETWORK: cached copies are used even when expired, and the network
		// only on a miss.
		this.webView.getSettings().setCacheMode(1);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.loadDataWithBaseURL(null, htmlCode.toString(), mimeType,
				encoding, null);
	}
}

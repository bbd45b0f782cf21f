package com.velroza.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velroza.config.AppConfig;

/**
 * 网页: the page chosen by the int extra "webflg" (with "key" for a banner link and "orderid"
 * for an order to pay) is served by the app's server; ShiYiHandler loads its address and
 * ShiYiWebViewClient keeps links in this view.
 */
public class ShiYiActivity extends BaseActivity2 {

	WebView webView;
	View progressBar;
	Handler handler = new ShiYiHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shiyi);

		findViewById(R.id.titlebar_iv_back).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.shiyiwebView);
		progressBar = findViewById(R.id.shiyibar);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webView.setWebViewClient(new ShiYiWebViewClient(this));

		int webflg = getIntent().getIntExtra("webflg", 0);
		String key = getIntent().getStringExtra("key");
		String orderid = getIntent().getStringExtra(PayOffActivity.ORDER_ID_KEY);
		String url = AppConfig.TOKEN_QUERY + "a=webPage&webflg=" + webflg
				+ (key != null ? "&key=" + Uri.encode(key) : "")
				+ (orderid != null ? "&orderid=" + orderid : "");
		handler.obtainMessage(0, url).sendToTarget();
	}
}

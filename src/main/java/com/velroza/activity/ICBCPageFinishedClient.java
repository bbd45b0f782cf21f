/*
 * Hides the activity's progress bar once the WebView finishes a page, and INVISIBLE keeps the
 * bar's space in the layout.
 */
package com.velroza.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ICBCPageFinishedClient extends WebViewClient {
	final ICBCActivity activity;

	ICBCPageFinishedClient(ICBCActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.INVISIBLE);
	}
}

package com.velroza.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link loading in this WebView and hides the progress bar once a page finishes.
 */
class ShiYiWebViewClient extends WebViewClient {
    final ShiYiActivity shiYiActivity;

    ShiYiWebViewClient(ShiYiActivity activity) {
        shiYiActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        shiYiActivity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // override the trigger event so links open in our webview
        // mailto, geo and tel links are handed to an outside app with ACTION_VIEW instead.
        if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            shiYiActivity.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView the load was handled here, so it does not navigate on
        // its own.
        return true;
    }
}

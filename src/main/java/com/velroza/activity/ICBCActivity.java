/*
 * Opens a full-page WebView with the title bar hidden and ICBCPageFinishedClient installed as its
 * client. It then sends a GET to a servlet under AppConfig.HOST, and ICBCResultCallback receives
 * the reply.
 */
package com.velroza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import net.tsz.afinal.FinalHttp;

public class ICBCActivity extends BaseActivity2 {

    WebView webView;
    RelativeLayout titleLayout;
    ProgressBar progressBar;


    Handler handler = new ICBCActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiyi);

        titleLayout = (RelativeLayout) findViewById(R.id.shiyititlelayout);
        titleLayout.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.shiyiwebView);

        progressBar = (ProgressBar) findViewById(R.id.shiyibar);
        WebSettings webSettings = webView.getSettings();
        // Password and form-data saving are off, so the WebView keeps nothing typed into the page;
        // JavaScript is on and zoom is off.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webView.setWebViewClient(new ICBCPageFinishedClient(this));

        // The query values are written literally into the URL; only the host comes from AppConfig.
        String url = com.velroza.config.AppConfig.HOST + "/ICBCService/CreateWebFormServlet?orderdate=20140604084110&orderid=14052008565308450092&amount=001&clientType=0";
        FinalHttp detailRequest = new FinalHttp();
        detailRequest.get(url, new ICBCResultCallback(this));
    }

}

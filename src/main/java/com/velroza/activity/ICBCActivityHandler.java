/*
 * Shows HTML that arrives in a Message by loading it into the activity's WebView.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

class ICBCActivityHandler extends Handler {
	final ICBCActivity activity;

	ICBCActivityHandler(ICBCActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages without an object are skipped, and the text is loaded with a null base URL and
		// GBK encoding.
		if (msg.obj != null) {
			// 加载请求返回结果
			activity.webView.loadDataWithBaseURL(null, msg.obj.toString(), "text/html", //$NON-NLS-1$
					"GBK", null); //$NON-NLS-1$
		}
	}
}

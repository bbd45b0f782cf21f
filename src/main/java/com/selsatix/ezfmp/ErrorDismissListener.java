/*
 * Button handler for the page-load error dialog; it closes the whole CcbPayActivity, not just the
 * dialog.
 */
package com.selsatix.ezfmp;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnClickListener {
	final CcbWebViewClient client;

	ErrorDismissListener(CcbWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.client.activity.finish();
	}
}

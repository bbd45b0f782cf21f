/*
 * Button handler for the plugin-install prompt's cancel choice; tapping it only dismisses the
 * dialog.
 */
package com.selsatix.ezfmp;

import android.content.DialogInterface;

class CancelClickListener  implements DialogInterface.OnClickListener {
	final GetQidTask task;

	CancelClickListener(GetQidTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

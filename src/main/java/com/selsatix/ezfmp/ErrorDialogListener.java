/*
 * Button handler for GetQidTask's alert dialogs; tapping the button only dismisses the dialog.
 */
package com.selsatix.ezfmp;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener {
	final GetQidTask task;

	ErrorDialogListener(GetQidTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Positive-button handler for the plugin-install prompt: it dismisses the prompt and opens the
 * plugin download page through the task.
 */
package com.selsatix.ezfmp;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final GetQidTask task;

	DownloadClickListener(GetQidTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.task.downloadApk(task.context, null);
	}
}

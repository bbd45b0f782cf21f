/*
 * Retry button after a failed password submit; clicking it only closes the no-network dialog.
 */
package com.velroza.activity;

import android.view.View;

class ChangePswRetryClickListener implements View.OnClickListener {
	final ChangePswSubmitCallback callback;
	ChangePswRetryClickListener(ChangePswSubmitCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onClick(View v) {
		callback.activity.dismissNoNetDialog();
	}
}

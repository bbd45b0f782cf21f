package com.velroza.activity;

import android.view.View;

/**
 * Only dismisses the dialog. The exchange request is not sent again.
 */
class JFMallErrorRetryListener implements View.OnClickListener {
	final JFMallErrorCallback owner;

	JFMallErrorRetryListener(JFMallErrorCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.dismissNoNetDialog();
	}
}

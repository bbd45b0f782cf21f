package com.velroza.activity;

import android.view.View;

/**
 * Closes the no-network dialog and requests the banners again.
 */
class JFMallRetryListener implements View.OnClickListener {
	final JFMallDataCallback owner;

	JFMallRetryListener(JFMallDataCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.dismissNoNetDialog();
		owner.activity.loadBanners();
	}
}

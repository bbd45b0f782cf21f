/*
 * Retry for a failed banner load: it closes the no-network dialog, then calls loadBanners again.
 */
package com.velroza.activity;

import android.view.View;

class JFMallBannerRetryListener implements View.OnClickListener {
	final JFMallBannerCallback owner;

	JFMallBannerRetryListener(JFMallBannerCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.dismissNoNetDialog();
		owner.activity.loadBanners();
	}
}

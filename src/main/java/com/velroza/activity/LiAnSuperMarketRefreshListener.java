package com.velroza.activity;

import android.view.View;

class LiAnSuperMarketRefreshListener implements View.OnClickListener {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketRefreshListener(LiAnSuperMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Only shows the no-network dialog. No request is sent from here.
		activity.showNoNetDialog();
	}
}

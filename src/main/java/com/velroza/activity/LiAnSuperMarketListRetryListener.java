package com.velroza.activity;

import android.view.View;

class LiAnSuperMarketListRetryListener implements View.OnClickListener {
	final LiAnSuperMarketListCallback owner;

	LiAnSuperMarketListRetryListener(LiAnSuperMarketListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The dialog is closed first, then the filter request is repeated with the saved query.
		owner.activity.dismissNoNetDialog();
		owner.activity.filterProducts(owner.activity.query);
	}
}

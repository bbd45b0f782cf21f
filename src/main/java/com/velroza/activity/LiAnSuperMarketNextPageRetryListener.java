package com.velroza.activity;

import android.view.View;

/**
 * Closes the no-network dialog first, then requests the next page again.
 */
class LiAnSuperMarketNextPageRetryListener implements View.OnClickListener {
	final LiAnSuperMarketNextPageCallback owner;

	LiAnSuperMarketNextPageRetryListener(LiAnSuperMarketNextPageCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.dismissNoNetDialog();
		owner.activity.page--;
		owner.activity.loadNextPage();
	}
}

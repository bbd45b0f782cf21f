package com.velroza.activity;

import android.view.View;

/**
 * Closes the no-network dialog first, then requests the next page again.
 */
class LiAnSuperMarketRetryListener implements View.OnClickListener {
	final LiAnSuperMarketCallback owner;

	LiAnSuperMarketRetryListener(LiAnSuperMarketCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.dismissNoNetDialog();
		owner.activity.page--;
		owner.activity.loadNextPage();
	}
}

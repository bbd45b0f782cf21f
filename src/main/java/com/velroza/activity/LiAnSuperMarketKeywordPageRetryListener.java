package com.velroza.activity;

import android.view.View;

class LiAnSuperMarketKeywordPageRetryListener implements View.OnClickListener {
	final LiAnSuperMarketKeywordPageCallback owner;

	LiAnSuperMarketKeywordPageRetryListener(LiAnSuperMarketKeywordPageCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Repeats the keyword page request with the stored searchKeyword after closing the dialog.
		owner.activity.dismissNoNetDialog();
		owner.activity.loadKeywordPage(owner.activity.searchKeyword);
	}
}

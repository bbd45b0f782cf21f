/*
 * Finishes the activity whenever the view this listener is attached to is clicked.
 */
package com.velroza.activity;

import android.view.View;

class LiAnSuperMarketCloseListener implements View.OnClickListener {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketCloseListener(LiAnSuperMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

/*
 * Keeps the activity passed at construction and forwards each click to its toggle method,
 * whichever view was clicked.
 */
package com.velroza.activity;

import android.view.View;

class LiAnSuperMarketMenuToggleListener implements View.OnClickListener {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketMenuToggleListener(LiAnSuperMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Opens or closes the category menu (CategoryListFragment).
		activity.toggle();
	}
}

/*
 * Hides the activity's huiduText view when the sliding menu closes, and INVISIBLE keeps the view's
 * space in the layout.
 */
package com.velroza.activity;

import android.view.View;

class LiAnSuperMarketMenuCloseListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketMenuCloseListener(LiAnSuperMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.huiduText.setVisibility(View.INVISIBLE);
	}
}

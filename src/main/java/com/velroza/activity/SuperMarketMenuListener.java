package com.velroza.activity;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.p;

/**
 * Callback for the sliding menu library; a() makes huiduText visible.
 */
class SuperMarketMenuListener implements p {

	final LiAnSuperMarketActivity activity;
	
	SuperMarketMenuListener(LiAnSuperMarketActivity a) {
		this.activity = a;
	}
	
	@Override
	public void a() {
		activity.huiduText.setVisibility(View.VISIBLE);
	}
	
}

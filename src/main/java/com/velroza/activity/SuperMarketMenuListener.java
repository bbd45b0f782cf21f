/*
 * When the sliding menu opens, makes the activity's huiduText view visible; nothing in this
 * listener hides it again.
 */
package com.velroza.activity;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class SuperMarketMenuListener implements SlidingMenu.OnOpenListener {

	final LiAnSuperMarketActivity activity;
	
	SuperMarketMenuListener(LiAnSuperMarketActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onOpen() {
		activity.huiduText.setVisibility(View.VISIBLE);
	}
	
}

/*
 * Sliding menu open listener that makes the car market's hint text visible; the close listener
 * hides it again.
 */
package com.velroza.carmanger;

import android.view.View;

class CarMarketMenuOpenListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener {

    final CarMarketActivity activity;

    CarMarketMenuOpenListener(CarMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.hintText.setVisibility(View.VISIBLE);
    }
}

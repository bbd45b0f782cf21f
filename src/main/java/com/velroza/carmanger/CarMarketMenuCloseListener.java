/*
 * Sliding menu close listener that hides the car market's hint text; the open listener shows it
 * again.
 */
package com.velroza.carmanger;

import android.view.View;

class CarMarketMenuCloseListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener {

    final CarMarketActivity activity;

    CarMarketMenuCloseListener(CarMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.hintText.setVisibility(View.INVISIBLE);
    }
}

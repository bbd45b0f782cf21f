/*
 * Click handler that finishes the car market activity it was built with, closing that screen on
 * tap.
 */
package com.velroza.carmanger;

import android.view.View;

class CarMarketBackClickListener implements View.OnClickListener {

    final CarMarketActivity activity;

    CarMarketBackClickListener(CarMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

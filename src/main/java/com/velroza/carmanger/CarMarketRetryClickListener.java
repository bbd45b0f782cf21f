package com.velroza.carmanger;

import android.view.View;

class CarMarketRetryClickListener implements View.OnClickListener {

    final CarMarketLoadCallback callback;

    CarMarketRetryClickListener(CarMarketLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        // Reloads the current category with whatever sort type the static field holds now.
        callback.activity.loadProducts(callback.activity.categoryId, CarMarketActivity.sortType);
    }
}

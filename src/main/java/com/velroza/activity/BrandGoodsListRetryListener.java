package com.velroza.activity;

import android.view.View;

/**
 * Retries the first brand load with the same brandId, after resetting the screen state.
 */
class BrandGoodsListRetryListener implements View.OnClickListener {
    final BrandGoodsListLoadCallback loadCallback;

    BrandGoodsListRetryListener(BrandGoodsListLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onClick(View v) {
        loadCallback.activity.resetState();
        loadCallback.activity.loadGoods(loadCallback.activity.brandId);
    }
}

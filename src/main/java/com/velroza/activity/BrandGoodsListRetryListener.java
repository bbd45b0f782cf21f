package com.velroza.activity;

import android.view.View;

/**
 * Retries the first brand load with the same brandId, after closing the no-network dialog.
 */
class BrandGoodsListRetryListener implements View.OnClickListener {
    final BrandGoodsListLoadCallback loadCallback;

    BrandGoodsListRetryListener(BrandGoodsListLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onClick(View v) {
        loadCallback.activity.dismissNoNetDialog();
        loadCallback.activity.loadGoods(loadCallback.activity.brandId);
    }
}

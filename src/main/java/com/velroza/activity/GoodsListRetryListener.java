package com.velroza.activity;

import android.view.View;

class GoodsListRetryListener implements View.OnClickListener {
    final GoodsListLoadCallback loadCallback;

    GoodsListRetryListener(GoodsListLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Resets the screen state, then repeats the first load from the start.
     */
    @Override
    public void onClick(View v) {
        loadCallback.activity.resetState();
        loadCallback.activity.loadGoods();
    }
}

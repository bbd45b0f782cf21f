package com.velroza.activity;

import android.view.View;

class GoodsListRetryListener implements View.OnClickListener {
    final GoodsListLoadCallback loadCallback;

    GoodsListRetryListener(GoodsListLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Closes the no-network dialog, then repeats the first load from the start.
     */
    @Override
    public void onClick(View v) {
        loadCallback.activity.dismissNoNetDialog();
        loadCallback.activity.loadGoods();
    }
}

package com.velroza.activity;

import android.view.View;

class GoodsListReloadRetryListener implements View.OnClickListener {
    final GoodsListReloadCallback reloadCallback;

    GoodsListReloadRetryListener(GoodsListReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    /**
     * Resets the screen state, then repeats the load-more request, not the first load.
     */
    @Override
    public void onClick(View v) {
        reloadCallback.activity.resetState();

        reloadCallback.activity.loadMoreGoods();
    }
}

package com.velroza.activity;

import android.view.View;

class GoodsListReloadRetryListener implements View.OnClickListener {
    final GoodsListReloadCallback reloadCallback;

    GoodsListReloadRetryListener(GoodsListReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    /**
     * Closes the no-network dialog, then repeats the load-more request, not the first load.
     */
    @Override
    public void onClick(View v) {
        reloadCallback.activity.dismissNoNetDialog();

        reloadCallback.activity.page--;
        reloadCallback.activity.loadMoreGoods();
    }
}

package com.velroza.activity;

import android.view.View;

/**
 * Retries the load-more request after closing the no-network dialog, rather than reloading from the start.
 */
class BrandGoodsListRefreshRetryListener implements View.OnClickListener {
    final BrandGoodsListRefreshCallback refreshCallback;

    BrandGoodsListRefreshRetryListener(BrandGoodsListRefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    @Override
    public void onClick(View v) {
        refreshCallback.activity.dismissNoNetDialog();

        refreshCallback.activity.page--;
        refreshCallback.activity.loadMoreGoods();
    }
}

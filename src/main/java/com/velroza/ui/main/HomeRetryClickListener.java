package com.velroza.ui.main;

import android.view.View;

/**
 * Retry for a failed load-more: it closes the no-network dialog first, then asks for more products
 * again.
 */
class HomeRetryClickListener implements View.OnClickListener {

    final MoreProductCallback callback;

    HomeRetryClickListener(MoreProductCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.loadMoreProducts();
    }
}

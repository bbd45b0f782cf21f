package com.velroza.ui.main;

import android.view.View;

/**
 * Retry for a failed service load-more: it closes the no-network dialog, then requests the next
 * products again.
 */
class ServerRetryClickListener implements View.OnClickListener {

    final ServerMoreProductCallback callback;

    ServerRetryClickListener(ServerMoreProductCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.loadMoreProducts();
    }
}

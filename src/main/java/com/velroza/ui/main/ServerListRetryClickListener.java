package com.velroza.ui.main;

import android.view.View;

/**
 * Retry for a failed first-page service product request: it closes the no-network dialog, then
 * requests again.
 */
class ServerListRetryClickListener implements View.OnClickListener {

    final ServerProductCallback callback;

    ServerListRetryClickListener(ServerProductCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.loadProducts();
    }
}

/*
 * Retries the order-count request from the no-network dialog. It dismisses the dialog first, then
 * calls loadOrderStateCounts, which shows the spinner again and sends a fresh request.
 */
package com.velroza.ui.main;

import android.view.View;

/**
 * Click listener for retry button.
 */
class RetryClickListener implements View.OnClickListener {
    final OrderCountCallback callback;

    RetryClickListener(OrderCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.loadOrderStateCounts();
    }
}

/*
 * Retries the order-count request after a failure by dismissing the no-network dialog and calling
 * loadOrderStats again.
 */
package com.velroza.ui;

import android.view.View;

class RetryOrderStatClickListener implements View.OnClickListener {
    final OrderStatCallBack callback;
    RetryOrderStatClickListener(OrderStatCallBack target) {
        callback = target;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.dismissNoNetDialog();
        callback.fragment.loadOrderStats();
    }
}

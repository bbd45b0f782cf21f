/*
 * Forwards a tap on the bound view to the order detail activity's confirm dialog and does nothing
 * else.
 */
package com.velroza.ui;

import android.view.View;

class OrderDetailActionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailActionClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog();
    }
}

package com.velroza.ui;

import android.view.View;

class OrderListLoadMoreClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    OrderListLoadMoreClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reloads with refresh set to false. OrderTypeFilterClickListener passes true after changing the
        // brand.
        activity.loadOrders(false);
    }
}

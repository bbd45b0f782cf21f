package com.velroza.ui;

import android.view.View;

class OrderListFilterClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    OrderListFilterClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reloads with refresh set to false. BrandItemClickListener passes true after changing the
        // brand.
        activity.loadOrders(false);
    }
}

package com.velroza.ui;

import android.view.View;
import android.widget.AdapterView;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListActivity activity;

    BrandItemClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // brandIndex is set first because orderType is read back through it. filterByStatus is
        // cleared before reloading with refresh set to true.
        activity.brandIndex = i;
        activity.popupWindow.dismiss();
        activity.titleView.setText(activity.brands.get(i).getbrandName());
        activity.orderType = activity.brands.get(activity.brandIndex).getbrandId();
        activity.filterByStatus = false;
        activity.loadOrders(true);
    }
}

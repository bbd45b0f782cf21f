package com.velroza.ui;

import android.view.View;
import android.widget.AdapterView;

class OrderTypeFilterClickListener implements AdapterView.OnItemClickListener {
    final OrderListActivity activity;

    OrderTypeFilterClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // orderTypeIndex is set first because orderType is read back through it. filterByStatus is
        // cleared before reloading with refresh set to true.
        activity.orderTypeIndex = i;
        activity.popupWindow.dismiss();
        activity.titleView.setText(activity.orderTypes.get(i).getbrandName());
        activity.orderType = activity.orderTypes.get(activity.orderTypeIndex).getbrandId();
        activity.filterByStatus = false;
        activity.loadOrders(true);
    }
}

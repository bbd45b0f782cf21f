/*
 * Applies the select-all checkbox state to every order in the edit list, then refreshes the
 * adapter and the header row.
 */
package com.velroza.ui;

import android.widget.CompoundButton;

import com.velroza.model.Orders;

class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final OrderListEditActivity activity;

    SelectAllCheckedListener(OrderListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            for (Orders order : activity.adapter.getOrders()) {
                order.setIsCheck("true");
                // allSelected is set inside the loop, so with no orders it keeps its old value.
                activity.allSelected = true;
            }
        } else {
            for (Orders order : activity.adapter.getOrders()) {
                order.setIsCheck("false");
                activity.allSelected = false;
            }
        }
        activity.adapter.notifyDataSetChanged();
        // The header is rebound separately at lastPosition, after the adapter refresh, so that it
        // shows the new flags too.
        activity.bindGroupView(activity.headerView, activity.lastPosition);
    }
}

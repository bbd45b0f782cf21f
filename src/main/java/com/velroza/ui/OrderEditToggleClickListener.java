/*
 * Switches the order list between edit and normal mode, using the bottom layout's visibility as
 * the record of the current mode.
 */
package com.velroza.ui;

import android.view.View;

import com.velroza.model.Orders;

class OrderEditToggleClickListener implements View.OnClickListener {
    final OrderListEditActivity activity;

    OrderEditToggleClickListener(OrderListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Entering edit mode sets every order's flag to "false" so all rows start unchecked.
        // Leaving it sets the flag to null, which OrderCheckClickListener treats as not editable.
        if (activity.bottomLayout.getVisibility() == View.GONE) {
            activity.editMode = true;
            for (Orders order : activity.adapter.getOrders()) {
                order.setIsCheck("false");
            }
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.editMode = false;
            for (Orders order : activity.adapter.getOrders()) {
                order.setIsCheck(null);
            }
            activity.bottomLayout.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
        }
        // Rebinds the header at lastPosition so that it also reflects the new flags.
        activity.bindGroupView(activity.headerView, activity.lastPosition);
    }
}

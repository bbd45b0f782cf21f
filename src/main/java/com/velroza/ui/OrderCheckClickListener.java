/*
 * Toggles the check flag of one order group in the edit list and mirrors the new state in that
 * row's checkbox.
 */
package com.velroza.ui;

import android.view.View;
import android.widget.CheckBox;

import com.velroza.model.Orders;

class OrderCheckClickListener implements View.OnClickListener {
    final OrderListEditActivity activity;
    final Orders orders;
    final int position;
    final CheckBox checkBox;

    OrderCheckClickListener(OrderListEditActivity activity, Orders orders, int position, CheckBox checkBox) {
        this.activity = activity;
        this.orders = orders;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        // Flags are null outside edit mode (OrderEditToggleClickListener clears them), so a tap
        // then changes nothing.
        if (orders.getIsCheck() != null) {
            // Any value other than "false" counts as checked and is flipped to "false". The test
            // reads the captured orders object, while the write goes to the adapter's group at
            // position.
            if (orders.getIsCheck().equals("false")) {
                ((Orders) activity.adapter.getGroup(position)).setIsCheck("true");
                checkBox.setChecked(true);
            } else {
                ((Orders) activity.adapter.getGroup(position)).setIsCheck("false");
                checkBox.setChecked(false);
            }
        }
    }
}

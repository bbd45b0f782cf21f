/*
 * Forwards a check box change to the adapter, which passes the captured group position and the new
 * state on to its operation listener.
 */
package com.velroza.ui.adapter;

import android.widget.CompoundButton;

class OrderCheckListener implements CompoundButton.OnCheckedChangeListener {

    final int position;
    final OrdersAdapter adapter;

    OrderCheckListener(OrdersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean checked) {
        adapter.notifyOrderChecked(position, checked);
    }
}

/*
 * Forwards a cancel-button click to the adapter, which reports the captured group position to its
 * operation listener as a removal.
 */
package com.velroza.ui.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final int position;
    final OrdersAdapter adapter;

    ActionClickListener(OrdersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyOrderAction(position);
    }
}

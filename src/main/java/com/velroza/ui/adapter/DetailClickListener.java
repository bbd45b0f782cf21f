/*
 * Opens the order detail screen for the order at the captured group position, passing it as the
 * "Orders" extra. It uses request code 0 so the result returns to the hosting activity.
 */
package com.velroza.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.velroza.model.Orders;
import com.velroza.ui.OrderDetailActivity;

class DetailClickListener implements View.OnClickListener {

    final int position;
    final OrdersAdapter adapter;

    DetailClickListener(OrdersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,
                OrderDetailActivity.class);
        intent.putExtra("Orders", (Orders) adapter.getGroup(position));
        adapter.activity.startActivityForResult(intent, 0);
    }
}

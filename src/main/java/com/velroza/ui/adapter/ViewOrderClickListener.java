/*
 * Opens the order detail screen for the order at the captured group position, passing it as the
 * "Orders" extra. Unlike the confirm-receipt path, it uses startActivity, so no result returns.
 */
package com.velroza.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.velroza.model.Orders;
import com.velroza.ui.OrderDetailActivity;

class ViewOrderClickListener implements View.OnClickListener {

    final int position;
    final OrdersAdapter adapter;

    ViewOrderClickListener(OrdersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,
                OrderDetailActivity.class);
        intent.putExtra("Orders", (Orders) adapter.getGroup(position));
        adapter.activity.startActivity(intent);
    }
}

/*
 * Handles the pay button of an order awaiting payment. It chooses a screen by the order's type and
 * starts it without expecting a result.
 */
package com.velroza.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.PayOffActivity;
import com.velroza.activity.ShiYiActivity;
import com.velroza.model.Orders;
import com.velroza.ui.OrderDetailActivity;

class PayClickListener implements View.OnClickListener {

    final int position;
    final OrdersAdapter adapter;

    PayClickListener(OrdersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Orders of type "2" go to ShiYiActivity with their pay id and a webflg extra; every other
        // type opens the order detail screen with the whole Orders object.
        if (adapter.orders.get(position).getOtype().equals("2")) {
            intent = new Intent(adapter.activity, ShiYiActivity.class);
            intent.putExtra(PayOffActivity.ORDER_ID_KEY, adapter.orders.get(position)
                    .getPayid());
            intent.putExtra("webflg", 7);
        } else {
            intent = new Intent(adapter.activity, OrderDetailActivity.class);
            intent.putExtra("Orders", (Orders) adapter.getGroup(position));
        }

        adapter.activity.startActivity(intent);

    }
}

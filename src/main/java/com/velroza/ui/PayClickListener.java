/*
 * Starts payment for the order shown on the detail screen, choosing the target screen by the
 * static OrderDetailActivity.orderType.
 */
package com.velroza.ui;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.OnlinePayActivity;
import com.velroza.activity.PayOffActivity;
import com.velroza.activity.ShiYiActivity;

class PayClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    PayClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent1;
        // Type "2" opens ShiYiActivity with the pay id and webflg 7. Any other type goes to
        // online payment.
        if (OrderDetailActivity.orderType.equals("2")) {
            intent1 = new Intent(activity.context, ShiYiActivity.class);
            intent1.putExtra(PayOffActivity.ORDER_ID_KEY, activity.orders.getPayid());
            intent1.putExtra("webflg", 7);
        } else {
            intent1 = new Intent(activity.context, OnlinePayActivity.class);
            intent1.putExtra("orderDetail", "orderDetail");
            // In this branch orderType must be a decimal integer string, since Integer.parseInt
            // throws NumberFormatException otherwise. For example, "1" is sent as type 1 along
            // with the order's sum and pay id.
            intent1.putExtra("type", Integer.parseInt(OrderDetailActivity.orderType));
            intent1.putExtra(PayOffActivity.ORDER_FEE_KEY, activity.orders.getSum());
            intent1.putExtra(PayOffActivity.ORDER_ID_KEY, activity.orders.getPayid());
        }
        activity.startActivity(intent1);
    }
}

/*
 * Turns a tap on the five-cell order-type grid into an order list screen filtered by status. Grid
 * positions follow the label order built in UserActivity.initOrderList. Position 0 opens the
 * editable list, and positions 1 to 4 open OrderListActivity with wait_send, wait_have, over and
 * back. UserMessageHandler attaches this listener only after order counts load. Positions outside
 * 0 to 4 do nothing.
 */
package com.velroza.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.ui.OrderListActivity;
import com.velroza.ui.OrderListEditActivity;

/**
 * Click listener for order type grid.
 */
class OrderTypeItemClickListener implements AdapterView.OnItemClickListener {
    final UserMessageHandler handler;

    OrderTypeItemClickListener(UserMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            // Pending payment is the only cell that opens OrderListEditActivity, sending
            // readyStatus.
            case 0:
                Intent intent1 = new Intent(handler.activity, OrderListEditActivity.class);
                intent1.putExtra(UserActivity.statusKey, UserActivity.readyStatus);
                handler.activity.startActivity(intent1);
                break;
            case 1:
                // Awaiting shipment.
                Intent intent2 = new Intent(handler.activity, OrderListActivity.class);
                intent2.putExtra(UserActivity.statusKey, UserActivity.waitSendStatus);
                handler.activity.startActivity(intent2);
                break;
            case 2:
                // Shipped.
                Intent intent3 = new Intent(handler.activity, OrderListActivity.class);
                intent3.putExtra(UserActivity.statusKey, UserActivity.waitHaveStatus);
                handler.activity.startActivity(intent3);
                break;
            case 3:
                // Completed.
                Intent intent4 = new Intent(handler.activity, OrderListActivity.class);
                intent4.putExtra(UserActivity.statusKey, UserActivity.overStatus);
                handler.activity.startActivity(intent4);
                break;
            case 4:
                // Refund or return.
                Intent intent5 = new Intent(handler.activity, OrderListActivity.class);
                intent5.putExtra(UserActivity.statusKey, UserActivity.backStatus);
                handler.activity.startActivity(intent5);
                break;
        }
    }
}

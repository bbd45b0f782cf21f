/*
 * Opens an order list filtered by the tapped grid cell. It reaches the fragment through the
 * UserHandler that creates it, once order counts have loaded.
 */
package com.velroza.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderTypeItemClickListener implements AdapterView.OnItemClickListener {
    final UserHandler handler;
    OrderTypeItemClickListener(UserHandler target) {
        handler = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // Positions follow the cell order built in initOrderTypes and the count order in
        // handleOrderStatResponse. For example, position 4 (the fifth cell) opens
        // OrderListActivity with status "back". Positions outside 0 to 4 start nothing.
        switch (position) {
            case 0:
                // Only the first cell opens the editable list activity; the other four share
                // OrderListActivity and differ only in the status extra.
                intent = new Intent(handler.fragment.context, OrderListEditActivity.class);
                intent.putExtra(UserCenterFragment.statusKey, UserCenterFragment.readyStatus);
                handler.fragment.startActivity(intent);
                break;
            case 1:
                intent = new Intent(handler.fragment.context, OrderListActivity.class);
                intent.putExtra(UserCenterFragment.statusKey, UserCenterFragment.waitSendStatus);
                handler.fragment.startActivity(intent);
                break;
            case 2:
                intent = new Intent(handler.fragment.context, OrderListActivity.class);
                intent.putExtra(UserCenterFragment.statusKey, UserCenterFragment.waitHaveStatus);
                handler.fragment.startActivity(intent);
                break;
            case 3:
                intent = new Intent(handler.fragment.context, OrderListActivity.class);
                intent.putExtra(UserCenterFragment.statusKey, UserCenterFragment.overStatus);
                handler.fragment.startActivity(intent);
                break;
            case 4:
                intent = new Intent(handler.fragment.context, OrderListActivity.class);
                intent.putExtra(UserCenterFragment.statusKey, UserCenterFragment.backStatus);
                handler.fragment.startActivity(intent);
                break;
            default:
                break;
        }
    }
}

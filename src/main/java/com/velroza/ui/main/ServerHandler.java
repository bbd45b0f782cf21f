/*
 * Updates LiAnServerActivity's product list when a message with what 1 arrives. On first use it
 * creates a GoodsListAdapter over the activity's productList and bitmapUtils and sets it on the
 * list; after that it only notifies the existing adapter. Any other what value is ignored.
 */
package com.velroza.ui.main;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.GoodsListAdapter;

class ServerHandler extends Handler {

    final LiAnServerActivity activity;

    ServerHandler(LiAnServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.productAdapter == null) {
                    activity.productAdapter = new GoodsListAdapter(activity, activity.productList, activity.bitmapUtils);
                    activity.listView.setAdapter(activity.productAdapter);
                } else {
                    activity.productAdapter.notifyDataSetChanged();
                }
                // The activity is registered as the list listener again each time, and both the
                // refresh and the load-more states are stopped, whichever load sent the message.
                activity.listView.setXListViewListener(activity);
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                break;
        }
    }
}

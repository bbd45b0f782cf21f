/*
 * Refreshes the goods list when message 1 arrives. The first time it builds the adapter over
 * goodsList and later it only notifies it; each time it ends any refresh or load-more in progress.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.GoodsListAdapter;

class HDListHandler extends Handler {
    final HDActivity activity;

    HDListHandler(HDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.adapter == null) {
                    activity.adapter = new GoodsListAdapter(activity, activity.goodsList, activity.bitmapUtils);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }

                activity.listView.setXListViewListener(activity);
                // The header height is set to 0 so the header collapses along with the stopped
                // refresh.
                activity.listView.headerView.setVisiableHeight(0);
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                break;
        }
    }
}

/*
 * Refreshes the goods list on screen when a message with what 0 arrives. The adapter is built on
 * first use and only told the data changed after that. The handler then wires the item-click and
 * pull listeners, hides the loading indicator and ends any refresh or load-more in progress.
 */
package com.velroza.tongxun;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.GoodsListAdapter;

class ListHandler extends Handler {
    final TongXunActivity activity;

    ListHandler(TongXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.adapter == null) {
                    activity.adapter = new GoodsListAdapter(activity,
                            activity.goodsList, activity.bitmapUtils);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.listView.setOnItemClickListener(activity.itemClickListener);
                activity.listView.setXListViewListener(activity);
                activity.dismissLoading();
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                break;
        }
    }
}

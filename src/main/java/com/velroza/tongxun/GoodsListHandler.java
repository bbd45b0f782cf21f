/*
 * Puts the parsed rows on screen when parseGoodsList posts message 0. With no adapter it builds a
 * GoodsListAdapter over goodsList and the activity's bitmapUtils; otherwise it notifies the
 * existing adapter. It then reattaches the item and pull listeners, hides the loading view and
 * stops both spinners.
 */
package com.velroza.tongxun;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.GoodsListAdapter;

class GoodsListHandler extends Handler {
    final GoodsListActivity activity;

    GoodsListHandler(GoodsListActivity activity_) {
        this.activity = activity_;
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
            default:
                break;
        }
    }
}

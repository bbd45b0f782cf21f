/*
 * Updates the brand goods screen on the handler's thread. Message 0 binds or refreshes the goods
 * list and ends its pull refresh and load-more, and message 1, sent by YLBrandBannerTimerRunnable,
 * moves the banner on by one page and updates its dot indicators.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.GoodsListAdapter;

class YLBrandGoodsHandler extends Handler {

    final YLBrandGoodsListActivity activity;

    YLBrandGoodsHandler(YLBrandGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.adapter == null) {
                    activity.adapter = new GoodsListAdapter(activity, activity.goodsList, activity.bitmapLoader);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.listView.setXListViewListener(activity);
                activity.listView.headerView.setVisiableHeight(0);
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                break;

            case 1:
                // Wraps after the last page: with 3 dots, index 2 goes to 0 and index 0 goes to 1.
                if (activity.pageIndex == activity.pointViews.length - 1) {
                    activity.pageIndex = 0;
                } else {
                    activity.pageIndex++;
                }
                // Each pass marks the current dot as selected and resets every other dot, so
                // exactly one dot ends up selected.
                for (int i = 0; i < activity.pointViews.length; i++) {
                    activity.pointViews[activity.pageIndex].setImageResource(R.drawable.point_selected);
                    if (activity.pageIndex != i) {
                        activity.pointViews[i].setImageResource(R.drawable.point_normal);
                    }
                }
                activity.bannerPager.setCurrentItem(activity.pageIndex);
                break;

            default:
                break;
        }
    }
}

package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.GoodsListAdapter;

/**
 * Runs two UI updates on the activity's handler. Message 0 binds or refreshes the goods list and
 * ends the refresh and load-more states. Message 1, posted by the auto-scroll loop, advances the
 * banner by one page.
 */
class GoodsListHandler extends Handler {
    final YLGoodsListActivity activity;

    GoodsListHandler(YLGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 设置适配器
                // A null adapter, such as after a category change, gets a new adapter over
                // goodsList; otherwise the existing adapter is told that its data changed.
                if (activity.adapter == null) {
                    activity.adapter = new GoodsListAdapter(activity, activity.goodsList, activity.bitmapLoader);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.listView.setXListViewListener(activity);
                // The refresh header is collapsed to zero height, undoing the forced height set
                // when a category is picked.
                activity.listView.headerView.setVisiableHeight(0);
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                break;
            case 1: // 广告自动滚动
                // offset wraps from the last dot back to 0, so with four dots it cycles 0, 1, 2,
                // 3, 0.
                if (activity.offset == activity.pointViews.length - 1) {
                    activity.offset = 0;
                } else {
                    activity.offset = activity.offset + 1;
                }

                // Each pass re-marks the offset dot and resets the current dot if it is a
                // different one, so only the dot at offset is left selected.
                for (int i = 0; i < activity.pointViews.length; i++) {
                    // 将当前点设置为选中，其余点设置为普通
                    activity.pointViews[activity.offset].setImageResource(R.drawable.point_selected);
                    if (activity.offset != i) {
                        activity.pointViews[i].setImageResource(R.drawable.point_normal);
                    }

                }
                activity.bannerPager.setCurrentItem(activity.offset);
                break;
        }
    }
}

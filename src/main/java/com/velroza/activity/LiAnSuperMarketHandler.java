/*
 * On message 1, shows the activity's goods list and resets the pull-to-refresh list. The adapter
 * is created and attached once and only notified after that.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.GoodsListAdapter;

class LiAnSuperMarketHandler extends Handler {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketHandler(LiAnSuperMarketActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.goodsAdapter == null) {
				activity.goodsAdapter = new GoodsListAdapter(activity, activity.goodsList, activity.bitmapLoader);
				activity.goodsListView.setAdapter(activity.goodsAdapter);
			} else {
				activity.goodsAdapter.notifyDataSetChanged();
			}
			// Collapsing the header and stopping both refresh and load-more ends whichever gesture
			// started the load, and the activity is then set again as the list's listener.
			activity.goodsListView.headerView.setVisiableHeight(0);
			activity.goodsListView.stopRefresh();
			activity.goodsListView.stopLoadMore();
			activity.goodsListView.setXListViewListener(activity);
			break;
		default:
			break;
		}
	}
}

/*
 * On message 1, shows the loaded products: it creates and attaches an adapter on the first load,
 * or after a sort change clears it, and otherwise refreshes the adapter. It then collapses the
 * header, ends refresh and load-more, and re-registers the activity as list listener.
 */
package com.velroza.carmanger;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.GoodsListAdapter;

/**
 * Handler 用来接收消息，刷新商品列表
 */
class MarketHandler extends Handler {
	final CarMarketActivity activity;

    MarketHandler(CarMarketActivity carMarketActivity) {
    	activity = carMarketActivity;
	}

	public void handleMessage(Message mg) {  
        switch (mg.what) {  
        case 1:
            if (activity.listAdapter == null) {
                activity.listAdapter = new GoodsListAdapter(activity, activity.products, activity.bitmapLoader);
                activity.listView.setAdapter(activity.listAdapter);
            } else {
                activity.listAdapter.notifyDataSetChanged();
            }
            activity.listView.headerView.setVisiableHeight(0);

            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.listView.setXListViewListener(activity);
            break; 
        }
    }
}

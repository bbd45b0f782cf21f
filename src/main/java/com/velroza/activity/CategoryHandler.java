/*
 * Applies loader results to CategoryActivity's views: message 0 shows the product list and ends
 * the refresh states, and message 1 enables the brand toolbar.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.GoodsListAdapter;

/**
 * 更新界面的Handler
 */
class CategoryHandler extends Handler {
		final CategoryActivity activity;
		CategoryHandler(CategoryActivity activity) {
			this.activity = activity;
		}
		

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 更新商品列表
			case 0:
				// The click listeners null productAdapter before a new load, so a fresh adapter is
				// built over the list that activity.products then holds; otherwise the existing
				// adapter is refreshed.
				if (activity.productAdapter == null) {
					activity.productAdapter = new GoodsListAdapter(activity,
							activity.products, activity.bitmapUtils);
					activity.productListView.setAdapter(activity.productAdapter);
				} else {
					activity.productAdapter.notifyDataSetChanged();
				}
				// Collapses the refresh header that the click listeners raised before loading.
				activity.productListView.headerView.setVisiableHeight(0);
				activity.productListView.stopRefresh();
				activity.productListView.stopLoadMore();
				activity.productListView.setXListViewListener(activity);
				break;
			// Message 1 attaches the toolbar listener to the brand area; this handler wires it
			// nowhere else.
			case 1:
				activity.areaLayout
						.setOnClickListener(activity.toolbarClickListener);
				break;

			default:
				break;
			}
		}
}

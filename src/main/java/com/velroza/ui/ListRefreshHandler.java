/*
 * Handles message 1, which parseProducts posts after each reply. It binds or updates the product
 * list adapter, then ends any pull-to-refresh or load-more animation; other message codes are
 * ignored.
 */
package com.velroza.ui;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.GoodsListAdapter;

class ListRefreshHandler extends Handler {
	
	final ServiceFragment fragment;
	
	ListRefreshHandler(ServiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch (msg.what)
		{
			case 1:
				// A null adapter means a first load or a refresh, so a new adapter is built over
				// the current productList; otherwise the existing adapter is told its data
				// changed.
				if (this.fragment.listAdapter == null)
				{
					this.fragment.listAdapter = new GoodsListAdapter(this.fragment.activity, this.fragment.productList, this.fragment.bitmapLoader);
					this.fragment.listView.setAdapter(this.fragment.listAdapter);
				}
				else
				{
					this.fragment.listAdapter.notifyDataSetChanged();
				}
				this.fragment.listView.stopRefresh();
				this.fragment.listView.stopLoadMore();
		}
	}
}

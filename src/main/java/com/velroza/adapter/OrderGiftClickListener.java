/*
 * Opens GoodsDetailActivity for the gift row at the captured position, passing that line's getGid
 * under HomeActivity.goodsIdKey. details is read at click time, so the id is whatever the list
 * holds at that index then.
 */
package com.velroza.adapter;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.ui.main.HomeActivity;

class OrderGiftClickListener implements View.OnClickListener{
	final OrderDetailAdapter adapter;
	final int position;
	
	OrderGiftClickListener(OrderDetailAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,GoodsDetailActivity.class);
		intent.putExtra(HomeActivity.goodsIdKey, adapter.details.get(position).getGid());
		adapter.activity.startActivity(intent);
	}
	
}

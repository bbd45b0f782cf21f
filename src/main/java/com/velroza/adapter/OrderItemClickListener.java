/*
 * Opens GoodsDetailActivity for the normal row at the captured position, passing that line's
 * getGid under HomeActivity.goodsIdKey. The line is looked up in adapter.details at click time,
 * not when the listener is made.
 */
package com.velroza.adapter;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.ui.main.HomeActivity;

class OrderItemClickListener implements View.OnClickListener{
	final OrderDetailAdapter adapter;
	final int position;
	
	OrderItemClickListener(OrderDetailAdapter adapter,int position){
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

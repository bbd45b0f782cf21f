/*
 * Handles taps in a cart row's nested gift list; the position indexes the gift list that
 * bindGiftList built for that row.
 */
package com.velroza.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.model.Gift;
import com.velroza.ui.main.HomeActivity;

import java.util.ArrayList;

/**
 * Opens GoodsDetailActivity for a tapped gift, passing the gift id under HomeActivity.goodsIdKey.
 */
class CarItemClickListener implements AdapterView.OnItemClickListener{
	final CarGoodsAdapter adapter;
	/**
	 * Raw list; each element is cast to Gift when it is clicked.
	 */
	final ArrayList gifts;
	CarItemClickListener(CarGoodsAdapter adapter,ArrayList gifts){
		this.adapter = adapter;
		this.gifts = gifts;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int postion, long arg3) {
		// The adapter's FragmentActivity starts the detail screen.
		Intent intent = new Intent(adapter.context,GoodsDetailActivity.class);
		intent.putExtra(HomeActivity.goodsIdKey, ((Gift)gifts.get(postion)).getGiftId());
		adapter.context.startActivity(intent);
	}
	
}

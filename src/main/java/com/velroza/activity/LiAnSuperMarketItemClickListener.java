package com.velroza.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.bean.ProductInfo;
import com.velroza.ui.main.HomeActivity;

class LiAnSuperMarketItemClickListener implements AdapterView.OnItemClickListener {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketItemClickListener(LiAnSuperMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Positions 0 and 1 (the refresh header and the tabs) open nothing. Other positions map to
		// goodsList index i - 2, so position 5 opens goodsList[3].
		if (i < 2) {
			return;
		}
		Intent intent = new Intent(activity, GoodsDetailActivity.class);
		intent.putExtra(HomeActivity.goodsIdKey, activity.goodsList.get(i - 2).getId());
		activity.startActivity(intent);
	}
}

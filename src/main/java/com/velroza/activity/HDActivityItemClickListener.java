/*
 * Opens the goods detail screen for the tapped list row and passes that product's id from the
 * activity's goodsList.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.bean.ProductInfo;
import com.velroza.ui.main.HomeActivity;

class HDActivityItemClickListener implements AdapterView.OnItemClickListener {
	final HDActivity activity;

	HDActivityItemClickListener(HDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Position 0 opens nothing, and every other position maps to goodsList index position
		// minus one, so position 3 opens goodsList[2].
		if (i == 0) {
			return;
		}
		Intent intent = new Intent(activity, GoodsDetailActivity.class);
		intent.putExtra(HomeActivity.goodsIdKey, activity.goodsList.get(i - 1).getId());
		activity.startActivity(intent);
	}
}

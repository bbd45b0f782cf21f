/*
 * Opens the detail screen for a tapped product, passing the product's id under
 * HomeActivity.goodsIdKey.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.ui.main.HomeActivity;

/**
 * 商品列表单击监听器
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final CategoryActivity activity;
	CategoryItemClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Position 0 is ignored and the other positions shift by one, so position 3 opens
			// products.get(2).
			if (arg2 != 0) {
				Intent intent = new Intent(activity, GoodsDetailActivity.class);
				intent.putExtra(HomeActivity.goodsIdKey,
						activity.products.get(arg2-1).getId());
				activity.startActivity(intent);
			}
		}
	
}

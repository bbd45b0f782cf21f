/*
 * Opens the goods detail page for a tapped product. Position 0 is ignored, and other positions map
 * to products index position - 2, so position 2 opens the first product.
 */
package com.velroza.carmanger;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.bean.ProductInfo;
import com.velroza.ui.main.HomeActivity;

/**
 * 商品列表点击事件，打开商品详情
 */
class MarketItemClickListener implements AdapterView.OnItemClickListener {
	final CarMarketActivity activity;
	MarketItemClickListener(CarMarketActivity carMarketActivity) {
		activity = carMarketActivity;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            intent.putExtra(HomeActivity.goodsIdKey, activity.products.get(position - 2).getId());
            activity.startActivity(intent);
        }
    }
}

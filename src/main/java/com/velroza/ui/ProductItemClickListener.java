package com.velroza.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.ui.main.HomeActivity;

/**
 * Opens GoodsDetailActivity with the tapped product's id under HomeActivity.goodsIdKey.
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {

	final ServiceFragment fragment;
	
	ProductItemClickListener(ServiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Positions 0 and 1 are header rows and open nothing. Position 2 maps to productList index 0.
		if (position >= 2) {
			Intent intent = new Intent(fragment.context, GoodsDetailActivity.class);
            // list positions are offset by the header rows
            intent.putExtra(HomeActivity.goodsIdKey,(fragment.productList.get(position - 2)).getId());
            fragment.startActivity(intent);
		}
	}
}

package com.velroza.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.activity.GoodsDetailActivity;

/**
 * Opens goods detail for a tapped home list row.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final HomeActivity activity;

    ItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Rows without a product open nothing. Any other row i reads product i - 2, so row 2 shows product 0.
        if (i >= 2 && i - 2 < activity.productList.size()) {
            Intent intent = new Intent(activity, GoodsDetailActivity.class);

            intent.putExtra(HomeActivity.goodsIdKey                               , activity.productList.get(i - 2).getId());

            activity.startActivity(intent);
        }
    }
}

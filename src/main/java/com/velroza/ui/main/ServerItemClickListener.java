package com.velroza.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.activity.GoodsDetailActivity;

/**
 * Opens goods detail for a tapped service list row.
 */
class ServerItemClickListener implements AdapterView.OnItemClickListener {

    final LiAnServerActivity activity;

    ServerItemClickListener(LiAnServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Rows without a product open nothing. Any other row i reads product i - 2, as on the home list.
        if (i >= 2 && i - 2 < activity.productList.size()) {
            Intent intent = new Intent(activity, GoodsDetailActivity.class);

            intent.putExtra(HomeActivity.goodsIdKey, activity.productList.get(i - 2)
                    .getId());

            activity.startActivity(intent);
        }
    }
}

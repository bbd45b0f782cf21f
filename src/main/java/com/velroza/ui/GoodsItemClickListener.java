/*
 * Opens the goods detail screen for a tapped product row in the home fragment's list, passing that
 * product's id under HomeActivity.goodsIdKey.
 */
package com.velroza.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.bean.ProductInfo;
import com.velroza.ui.main.HomeActivity;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment owner;

    GoodsItemClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions 0 and 1 are the list's header rows and open nothing.
        if (i >= 2) {
            Intent intent = new Intent(owner.context, GoodsDetailActivity.class);
            // Row positions are offset by the two header rows, so position 2 reads infoList index
            // 0; infoList must stay in step with the rows shown.
            intent.putExtra(HomeActivity.goodsIdKey,
                    owner.infoList.get(i - 2).getId());
            owner.startActivity(intent);
        }
    }
}

/*
 * Opens a new goods detail screen for the tapped gift, passing its gift id under
 * HomeActivity.goodsIdKey.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.model.Gift;
import com.velroza.ui.main.HomeActivity;

class GoodsDetailGiftClickListener implements AdapterView.OnItemClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailGiftClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v,
                            int pos, long arg3) {
        Intent intent = new Intent(activity.instance,
                GoodsDetailActivity.class);
        // Positions are offset by one: position 1 reads gifts.get(0), so position 0 has no gift to
        // match.
        intent.putExtra(HomeActivity.goodsIdKey, activity.gifts.get(pos - 1).getGiftId());
        activity.startActivity(intent);
    }
}

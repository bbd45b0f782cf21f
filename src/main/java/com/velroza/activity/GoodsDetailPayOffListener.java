/*
 * Starts PayOffActivity for the current goods, with the extra liquan set to 1 and JF_GOODS_ID set
 * to the goods id.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;

class GoodsDetailPayOffListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailPayOffListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PayOffActivity.class);
        intent.putExtra("liquan", 1);
        intent.putExtra("JF_GOODS_ID", activity.goods.getGoodsId());
        activity.startActivity(intent);
    }
}

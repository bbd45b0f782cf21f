package com.velroza.tongxun;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.ui.main.HomeActivity;

class TongXunGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final TongXunActivity activity;

    TongXunGoodsItemClickListener(TongXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        // Position is offset by 2, so two header rows must sit above the goods; the banner row is
        // added as not selectable, so its taps do not arrive here.
        intent.putExtra(HomeActivity.goodsIdKey, activity.goodsList.get(position - 2).getId());
        activity.startActivity(intent);
    }
}

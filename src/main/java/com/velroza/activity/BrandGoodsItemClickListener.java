package com.velroza.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.ui.main.HomeActivity;

class BrandGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final YLBrandGoodsListActivity activity;

    BrandGoodsItemClickListener(YLBrandGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到商品详情界面
        if (position > 1) {
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            // Rows are offset by two from goodsList, so position 2 opens goodsList[0]; positions 0
            // and 1 (the refresh header and the banner) are ignored.
            intent.putExtra(HomeActivity.goodsIdKey, activity.goodsList.get(position - 2).getId());

            activity.startActivity(intent);
        }
    }
}

/*
 * Opens the detail screen for a tapped goods row and passes that product's id under
 * HomeActivity.goodsIdKey.
 */
package com.velroza.tongxun;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.ui.main.HomeActivity;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsListActivity activity;

    GoodsItemClickListener(GoodsListActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: the first product sits at list position 2 and maps to goodsList index 0.
        Intent intent = new Intent(activity,
                GoodsDetailActivity.class);
        // 列表前有两个头部视图
        intent.putExtra(HomeActivity.goodsIdKey,
                activity.goodsList.get(position - 2).getId());
        activity.startActivity(intent);
    }
}

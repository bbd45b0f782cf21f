/*
 * Opens goods detail for a tapped item of the current order, sending that item's gid under
 * HomeActivity.goodsIdKey.
 */
package com.velroza.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.model.Orders;
import com.velroza.ui.main.HomeActivity;

import java.util.ArrayList;

class OrderGoodsClickListener implements AdapterView.OnItemClickListener {
    final OrderDetailActivity activity;

    OrderGoodsClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Every row opens the detail of the order item at the tapped position; the footer opens
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent1 = new Intent(activity.context, GoodsDetailActivity.class);
        ArrayList<Orders.OrderDetail> orderDetailList = activity.orders.getOrderDetail();
        // Positions index the order details directly, with no header offset. Any position at or
        // past the list size returns before anything is started; with 3 details, position 3 opens
        // nothing.
        if (i >= orderDetailList.size()) {
            return;
        }
        intent1.putExtra(HomeActivity.goodsIdKey, orderDetailList.get(i).getGid());
        activity.startActivity(intent1);
    }
}

/*
 * Handles the first load of a brand's goods. Success replaces goodsList with a new empty list
 * before parsing, so earlier items are dropped; failure shows the no-network dialog.
 */
package com.velroza.activity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class BrandGoodsListLoadCallback extends AjaxCallBack<Object> {
    final YLBrandGoodsListActivity activity;

    BrandGoodsListLoadCallback(YLBrandGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        // The bound retry reloads the same brandId from the start.
        activity.reloadButton.setOnClickListener(new BrandGoodsListRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // t为请求地址后的返回值
        activity.goodsList = new ArrayList<>();
        activity.parseGoodsList(t.toString());
    }
}

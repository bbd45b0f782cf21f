/*
 * Receives the first-page reply for GoodsListActivity. Success swaps in a new empty goodsList
 * before parsing, so the page replaces earlier rows instead of adding to them. Failure hides the
 * loading view, shows the no-network dialog and points its reload button at a retry listener.
 */
package com.velroza.tongxun;

import com.velroza.bean.ProductInfo;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class GoodsListCallBack extends AjaxCallBack<Object> {
    final GoodsListActivity activity;

    GoodsListCallBack(GoodsListActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.dismissLoading();
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new GoodsListRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String result = t.toString();
        activity.goodsList = new ArrayList<ProductInfo>();
        activity.parseGoodsList(result);
    }
}

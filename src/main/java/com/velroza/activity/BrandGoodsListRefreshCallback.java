/*
 * Handles a load-more response for the brand goods list. Unlike the first-load callback, it parses
 * without resetting goodsList first.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class BrandGoodsListRefreshCallback extends AjaxCallBack<Object> {
    final YLBrandGoodsListActivity activity;

    BrandGoodsListRefreshCallback(YLBrandGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        // The bound retry lowers page by one before calling loadMoreGoods again.
        activity.reloadButton.setOnClickListener(new BrandGoodsListRefreshRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // t为请求地址后的返回值
        activity.parseGoodsList(t.toString());
    }
}

/*
 * Handles a load-more response for the goods list. Success parses into the current goodsList
 * without resetting it; failure shows the no-network dialog.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class GoodsListReloadCallback extends AjaxCallBack<Object> {
    final YLGoodsListActivity activity;

    GoodsListReloadCallback(YLGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        // The bound retry lowers page by one and calls loadMoreGoods again.
        activity.reloadButton.setOnClickListener(new GoodsListReloadRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // t为请求地址后的返回值
        activity.parseGoodsList(t.toString());
    }
}

/*
 * Receives a next-page reply for GoodsListActivity. Unlike GoodsListCallBack it keeps goodsList,
 * so parseGoodsList appends the page to the rows already there. Failure rolls page back and offers
 * a retry through the no-network dialog.
 */
package com.velroza.tongxun;

import net.tsz.afinal.http.AjaxCallBack;

class LoadMoreCallBack extends AjaxCallBack<Object> {
    final GoodsListActivity activity;

    LoadMoreCallBack(GoodsListActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // The page that failed was not loaded, so the retry asks for it again.
        activity.page--;
        activity.dismissLoading();
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new LoadMoreRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String result = t.toString();
        activity.parseGoodsList(result);
    }
}

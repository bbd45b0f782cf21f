/*
 * Receives the goods info request. A success passes the response text to loadGoodsInfo, and a
 * failure stops the loading indicator, shows the no-network dialog and binds reload to the
 * activity's clickListener.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class GoodsDetailInfoCallBack extends AjaxCallBack<Object> {
    final GoodsDetailActivity activity;

    GoodsDetailInfoCallBack(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        activity.dismissLoading();
        activity.showNoNetDialog();
        // Reload reuses a listener the activity already holds rather than building a new retry
        // object.
        activity.reloadButton.setOnClickListener(activity.clickListener);
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.loadGoodsInfo(response.toString());
    }
}

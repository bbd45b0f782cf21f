/*
 * Receives the add-to-cart result. A success passes the response text to handleAddToCartResult,
 * and a failure shows the no-network dialog and binds its reload button to a retry listener built
 * on this callback.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class GoodsDetailAddCartCallBack extends AjaxCallBack<Object> {
    final GoodsDetailActivity activity;

    GoodsDetailAddCartCallBack(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        activity.showNoNetDialog();
        // The retry sends the same goods, spec and quantity again.
        activity.reloadButton.setOnClickListener(new GoodsDetailAddCartRetryListener(this));
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.handleAddToCartResult(response.toString());
    }
}

/*
 * Receives the cart-count response for GoodsDetailActivity and passes its text to updateCartCount.
 * On failure it shows the no-network dialog.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class GoodsDetailCartCountCallBack extends AjaxCallBack<Object> {
    final GoodsDetailActivity activity;

    GoodsDetailCartCountCallBack(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        activity.showNoNetDialog();
        // The retry here is the activity's shared clickListener, not a dedicated listener.
        activity.reloadButton.setOnClickListener(activity.clickListener);
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.updateCartCount(response.toString());
    }
}

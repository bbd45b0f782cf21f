/*
 * Resends an add-to-cart request after a network failure, closing the no-network dialog first.
 */
package com.velroza.activity;

import android.view.View;

/**
 * Retry for add-to-cart, with the spec and quantity of the failed call.
 */
class GoodsDetailAddCartRetryListener implements View.OnClickListener {
    final GoodsDetailAddCartCallBack callBack;

    GoodsDetailAddCartRetryListener(GoodsDetailAddCartCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        callBack.activity.dismissNoNetDialog();
        // Every argument is read from the activity when tapped, so add taps made since the failure
        // change the tempCount that is sent.
        callBack.activity.addToCart(callBack.activity.goods, callBack.activity.uid, String.valueOf(callBack.activity.tempCount), callBack.activity.addedSpec, callBack.activity.addedQuantity, "");
    }
}

/*
 * Retry for a failed coupon request: it closes the no-network dialog and asks for the next page of
 * the user's coupons again.
 */
package com.velroza.activity;

import android.view.View;

class UseYhqCouponRetryClickListener implements View.OnClickListener {

    final UseYhqCouponCallBack callback;

    UseYhqCouponRetryClickListener(UseYhqCouponCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.loadMyCouponsNextPage();
    }
}

/*
 * Retry for a failed first-page coupon request: closes the no-network dialog and loads the first
 * page of the user's coupons again.
 */
package com.velroza.activity;

import android.view.View;

class UseYhqListRetryClickListener implements View.OnClickListener {

    final UseYhqListCallBack callback;

    UseYhqListRetryClickListener(UseYhqListCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.loadMyCouponsFirstPage();
    }
}

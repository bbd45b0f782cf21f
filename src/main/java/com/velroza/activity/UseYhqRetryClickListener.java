/*
 * Retry for a failed next-page request of available coupons: closes the no-network dialog and
 * calls loadNextPage again.
 */
package com.velroza.activity;

import android.view.View;

class UseYhqRetryClickListener implements View.OnClickListener {

    final UseYhqNextPageCallBack callback;

    UseYhqRetryClickListener(UseYhqNextPageCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.loadNextPage();
    }
}

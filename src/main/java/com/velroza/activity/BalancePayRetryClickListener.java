/*
 * Retry button handler that calls verifyPayPwd again with the password kept in the failed
 * BalancePayCallBack.
 */
package com.velroza.activity;

import android.view.View;

class BalancePayRetryClickListener implements View.OnClickListener {

    private final BalancePayCallBack callback;

    BalancePayRetryClickListener(BalancePayCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.verifyPayPwd(callback.password);
    }
}

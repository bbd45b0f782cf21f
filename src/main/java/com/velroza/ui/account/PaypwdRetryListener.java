package com.velroza.ui.account;

import android.view.View;

/**
 * Retries the code request with the number captured in the callback, not one read from the input
 * again.
 */
class PaypwdRetryListener implements View.OnClickListener {
    final PaypwdVerifyCallBack callBack;

    PaypwdRetryListener(PaypwdVerifyCallBack cb) {
        callBack = cb;
    }

    public void onClick(View paramView) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.sendPayPwdVerifyCode(callBack.phone);
    }
}

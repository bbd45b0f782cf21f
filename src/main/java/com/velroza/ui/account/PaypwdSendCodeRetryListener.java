/*
 * Retry for a failed send: closes the no-network dialog and calls sendPayPwdVerifyCode again with
 * the phone stored in the failed callback.
 */
package com.velroza.ui.account;

import android.view.View;

class PaypwdSendCodeRetryListener implements View.OnClickListener {
    final PaypwdSendCodeCallBack callBack;

    PaypwdSendCodeRetryListener(PaypwdSendCodeCallBack cb) {
        callBack = cb;
    }

    public void onClick(View paramView) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.sendPayPwdVerifyCode(callBack.phone);
    }
}

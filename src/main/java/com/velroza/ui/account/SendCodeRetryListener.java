/*
 * Closes the no-network dialog and requests a code again for activity.phoneNo, the number saved
 * when the code was first requested.
 */
package com.velroza.ui.account;

import android.view.View;

class SendCodeRetryListener implements View.OnClickListener {
    final SendCodeCallBack callBack;

    SendCodeRetryListener(SendCodeCallBack cb) {
        callBack = cb;
    }

    public void onClick(View paramView) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.sendVerifyCode(callBack.activity.phoneNo);
    }
}

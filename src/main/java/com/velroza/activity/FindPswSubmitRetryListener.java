/*
 * Retries the code check from the no-network dialog, using the pendingPhone and pendingCode the
 * activity holds when the button is tapped.
 */
package com.velroza.activity;

import android.view.View;

class FindPswSubmitRetryListener implements View.OnClickListener {
    final FindPswVerifyCallback callBack;

    FindPswSubmitRetryListener(FindPswVerifyCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.checkVerifyCode(callBack.activity.pendingPhone, callBack.activity.pendingCode);
    }
}

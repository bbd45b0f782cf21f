package com.velroza.activity;

import android.view.View;

/**
 * Retry for sending the code. It dismisses the no-network dialog and resends for pendingPhone.
 */
class FindPswSendCodeRetryListener implements View.OnClickListener {
    final FindPswSendCodeCallback callBack;

    FindPswSendCodeRetryListener(FindPswSendCodeCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.requestVerifyCode(callBack.activity.pendingPhone);
    }
}

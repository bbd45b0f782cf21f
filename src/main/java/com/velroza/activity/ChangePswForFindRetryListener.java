/*
 * Retries the reset request from the no-network dialog, resending the password pair the activity
 * holds when the button is tapped.
 */
package com.velroza.activity;

import android.view.View;

class ChangePswForFindRetryListener implements View.OnClickListener {
    final ChangePswForFindCallback callBack;

    ChangePswForFindRetryListener(ChangePswForFindCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.submitNewPassword(callBack.activity.password, callBack.activity.confirmPassword);
    }
}

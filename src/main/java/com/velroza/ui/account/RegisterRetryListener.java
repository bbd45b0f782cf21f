/*
 * Closes the no-network dialog and resubmits the activity's saved userInfo, reaching the activity
 * through the RegisterCallBack that installed this listener.
 */
package com.velroza.ui.account;

import android.view.View;

class RegisterRetryListener implements View.OnClickListener {
    final RegisterCallBack callBack;

    RegisterRetryListener(RegisterCallBack cb) {
        callBack = cb;
    }

    public void onClick(View paramView) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.submitRegister(callBack.activity.userInfo);
    }
}

package com.velroza.ui.main;

import android.view.View;

class UserRetryClickListener implements View.OnClickListener {

    final UserInfoCallBack callback;

    UserRetryClickListener(UserInfoCallBack callback) {
        this.callback = callback;
    }

    /**
     * Closes the no-network dialog, then checks login again with the account stored on the activity.
     */
    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.checkLogin(callback.activity.userAccount);
    }
}

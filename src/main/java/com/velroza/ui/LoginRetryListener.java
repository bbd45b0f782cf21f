/*
 * Reload button handler after a failed login check: closes the no-network dialog and posts the
 * check again through reLogin, which rereads the stored user.
 */
package com.velroza.ui;

import android.view.View;

class LoginRetryListener implements View.OnClickListener {
    final LoginCheckCallBack loginCheckCallBack;

    LoginRetryListener(LoginCheckCallBack loginCheckCallBack) {
        this.loginCheckCallBack = loginCheckCallBack;
    }

    @Override
    public void onClick(View v) {
        loginCheckCallBack.cartFragment.dismissNoNetDialog();
        loginCheckCallBack.cartFragment.reLogin();
    }
}

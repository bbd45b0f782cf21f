/*
 * Receives the checklogin reply posted by CartFragment.reLogin; success passes the body to
 * redirectToLogin, and failure hides loading, shows the no-network dialog and binds the reload
 * button to retry the check.
 */
package com.velroza.ui;

import net.tsz.afinal.http.AjaxCallBack;

class LoginCheckCallBack extends AjaxCallBack<Object> {
    final CartFragment cartFragment;

    LoginCheckCallBack(CartFragment CartFragment) {
        cartFragment = CartFragment;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        cartFragment.dismissLoading();
        cartFragment.showNoNetDialog();
        cartFragment.reloadButton.setOnClickListener(new LoginRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        cartFragment.redirectToLogin(t.toString());
    }
}

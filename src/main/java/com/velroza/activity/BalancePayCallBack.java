/*
 * Receives the reply to a payment-password check. Success passes the body text to
 * handleVerifyPwdResult; failure dismisses loading, shows the no-network dialog and points its
 * reload button at a retry that uses the same password.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class BalancePayCallBack extends AjaxCallBack<Object> {

    final PayOffActivity activity;
    final String password;

    BalancePayCallBack(PayOffActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.dismissLoading();
        activity.showNoNetDialog();
        activity.reloadButton
                .setOnClickListener(new BalancePayRetryClickListener(BalancePayCallBack.this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.handleVerifyPwdResult(t.toString());
    }
}

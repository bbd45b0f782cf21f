/*
 * Receives the verification-code request result. Success passes the response text to
 * onVerifyCodeResult; failure closes the loading dialog, shows the no-network dialog and binds its
 * reload button to a SendCodeRetryListener.
 */
package com.velroza.ui.account;

import net.tsz.afinal.http.AjaxCallBack;

class SendCodeCallBack extends AjaxCallBack<Object> {
    final RegisterActivity activity;

    SendCodeCallBack(RegisterActivity act) {
        activity = act;
    }

    public void onFailure(Throwable paramThrowable, int errorNo,
                          String strMsg) {
        super.onFailure(paramThrowable, errorNo, strMsg);
        activity.dismissLoadingDialog();
        activity.showNoNetDialog();

        activity.reloadButton.setOnClickListener(new SendCodeRetryListener(this));
    }

    public void onSuccess(Object result) {
        super.onSuccess(result);
        activity.onVerifyCodeResult(result.toString());
    }
}

/*
 * Async result of a UserPaypwdActivity send-code request for one phone: success goes to
 * onCodeSentResult, while failure hides loading, shows the no-network dialog and installs a retry
 * listener holding this callback.
 */
package com.velroza.ui.account;

import net.tsz.afinal.http.AjaxCallBack;

class PaypwdSendCodeCallBack extends AjaxCallBack<Object> {
    final UserPaypwdActivity activity;
    /**
     * Kept so the retry listener can resend to the same phone.
     */
    final String phone;

    PaypwdSendCodeCallBack(UserPaypwdActivity act, String ph) {
        activity = act;
        phone = ph;
    }

    public void onFailure(Throwable paramThrowable, int errorNo,
                          String strMsg) {
        super.onFailure(paramThrowable, errorNo, strMsg);
        activity.dismissLoading();
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new PaypwdSendCodeRetryListener(this));
    }

    public void onSuccess(Object result) {
        super.onSuccess(result);
        activity.onCodeSentResult(result.toString());
    }
}

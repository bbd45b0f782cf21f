/*
 * Receives the result of the register request. Success hands the response text to
 * onRegisterResult; failure shows the no-network dialog and points its reload button at a
 * RegisterRetryListener that resubmits the same user info.
 */
package com.velroza.ui.account;

import net.tsz.afinal.http.AjaxCallBack;

class RegisterCallBack extends AjaxCallBack<Object> {
    final RegisterActivity activity;

    RegisterCallBack(RegisterActivity act) {
        activity = act;
    }

    public void onFailure(Throwable paramThrowable, int errorNo,
                          String strMsg) {
        super.onFailure(paramThrowable, errorNo, strMsg);
        activity.showNoNetDialog();

        activity.reloadButton.setOnClickListener(new RegisterRetryListener(this));
    }

    public void onSuccess(Object result) {
        super.onSuccess(result);
        activity.onRegisterResult(result.toString());
    }
}

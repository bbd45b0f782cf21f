/*
 * Async result of the UserPaypwdActivity request answered through onJudgeCodeResult: success hands
 * over the response text, while failure hides loading and shows the no-network dialog without
 * setting any listener on reloadButton.
 */
package com.velroza.ui.account;

import net.tsz.afinal.http.AjaxCallBack;

class PaypwdJudgeCodeCallBack extends AjaxCallBack<Object> {
    final UserPaypwdActivity activity;

    PaypwdJudgeCodeCallBack(UserPaypwdActivity act) {
        activity = act;
    }

    public void onFailure(Throwable paramThrowable, int errorNo,
                          String strMsg) {
        super.onFailure(paramThrowable, errorNo, strMsg);
        activity.dismissLoading();
        activity.showNoNetDialog();
    }

    public void onSuccess(Object result) {
        super.onSuccess(result);
        activity.onJudgeCodeResult(result.toString());
    }
}

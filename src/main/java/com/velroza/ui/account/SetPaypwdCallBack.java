/*
 * Async result of the UserPaypwdActivity request answered through onSetPayPwdResult: failure shows
 * a short network toast, success hands over the response text, and both paths end by hiding the
 * loading view.
 */
package com.velroza.ui.account;

import com.velroza.bean.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class SetPaypwdCallBack extends AjaxCallBack<Object> {
    final UserPaypwdActivity activity;

    SetPaypwdCallBack(UserPaypwdActivity act) {
        activity = act;
    }

    public void onFailure(Throwable paramThrowable, int errorNo,
                          String strMsg) {
        super.onFailure(paramThrowable, errorNo, strMsg);
        ToastUtils.showShort("亲~您的网络不给力哦");
        activity.dismissLoading();
    }

    public void onSuccess(Object result) {
        super.onSuccess(result);
        activity.onSetPayPwdResult(result.toString());
        activity.dismissLoading();
    }
}

/*
 * Handles the service phone response for WelcomActivity, passing a success's text to
 * saveServicePhone.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

import com.velroza.bean.ToastUtils;

class WelcomeServiceTelCallBack extends AjaxCallBack<Object> {

    final WelcomActivity activity;


    WelcomeServiceTelCallBack(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // A failure only toasts "network error"; no retry is bound and no phone number is saved.
        ToastUtils.showShort("网络异常");
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.saveServicePhone(t.toString());
    }
}

/*
 * Handles the response of the validNo balance query. Success hands the response text to
 * parseXmlBalance; failure hides the loading view and shows the no-network dialog.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class BalanceDetailCallback extends AjaxCallBack<Object> {

    final BXSHTYEActivity activity;

    BalanceDetailCallback(BXSHTYEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.dismissLoading();
        activity.showNoNetDialog();

        // Reload is rebound on each failure so that it repeats the validNo query rather than the
        // card query.
        activity.reloadButton.setOnClickListener(new BalanceDetailRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // t为请求地址后的返回值
        activity.parseXmlBalance(t.toString());
    }
}

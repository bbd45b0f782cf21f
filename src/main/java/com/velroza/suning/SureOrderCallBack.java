/*
 * Handles the reply to the order request. Success passes the body's string form to
 * handleOrderResponse; failure shows the no-network dialog and points its reload button at a retry
 * listener that holds this callback.
 */
package com.velroza.suning;

import net.tsz.afinal.http.AjaxCallBack;

class SureOrderCallBack extends AjaxCallBack<Object> {
    final SNBKSureOrderActivity activity;

    SureOrderCallBack(SNBKSureOrderActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new SureOrderRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String result = t.toString();
        activity.handleOrderResponse(result);
    }
}

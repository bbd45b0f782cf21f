/*
 * Handles a payment status response the same way as the payment info callback: success goes to
 * parseJsonResult and failure to showDuplicateDialog.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class PaymentStatusCallback extends AjaxCallBack<Object> {
    final BXSHTActivity activity;

    PaymentStatusCallback(BXSHTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showDuplicateDialog();
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseJsonResult(t.toString());
    }
}

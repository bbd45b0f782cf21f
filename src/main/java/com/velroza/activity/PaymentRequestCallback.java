/*
 * Handles the payment request response. Success hands the response text to parseXmlResult, and any
 * failure shows the duplicate-submit dialog through showDuplicateDialog.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class PaymentRequestCallback extends AjaxCallBack<Object> {
    final BXSHTActivity activity;

    PaymentRequestCallback(BXSHTActivity activity) {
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
        activity.parseXmlResult(t.toString());
    }
}

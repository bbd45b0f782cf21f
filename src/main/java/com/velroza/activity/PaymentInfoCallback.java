/*
 * Handles the payment info response. Success passes the response text to parseJsonResult, and any
 * failure shows the duplicate-submit dialog through showDuplicateDialog.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class PaymentInfoCallback extends AjaxCallBack<Object> {
    final BXSHTActivity activity;

    PaymentInfoCallback(BXSHTActivity activity) {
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

/*
 * Async result of OrderDetailActivity's confirm-receipt request: success goes to
 * handleReceiveResult, while failure shows the no-network dialog and sets a
 * RetryReceiptClickListener on the reload button, which repeats confirmReceipt.
 */
package com.velroza.ui;

import net.tsz.afinal.http.AjaxCallBack;

class ConfirmReceiptCallBack extends AjaxCallBack<Object> {
    final OrderDetailActivity activity;

    ConfirmReceiptCallBack(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new RetryReceiptClickListener(this));
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        activity.handleReceiveResult(o.toString());
    }
}

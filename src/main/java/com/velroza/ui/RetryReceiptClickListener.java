/*
 * Retry for a failed receipt confirmation: closes the no-network dialog and repeats confirmReceipt
 * with the order's payid and the user's uid, both read again at click time.
 */
package com.velroza.ui;

import android.view.View;

class RetryReceiptClickListener implements View.OnClickListener {
    final ConfirmReceiptCallBack callBack;

    RetryReceiptClickListener(ConfirmReceiptCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View view) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.confirmReceipt(callBack.activity.orders.getPayid(),
                callBack.activity.getUserInfo().getUid());
    }
}

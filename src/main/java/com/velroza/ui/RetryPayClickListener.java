package com.velroza.ui;

import android.view.View;

class RetryPayClickListener implements View.OnClickListener {
    final OrderDetailCallBack callBack;

    RetryPayClickListener(OrderDetailCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, then the request is repeated with the current pay id and
        // user id.
        callBack.activity.dismissNoNetDialog();
        callBack.activity.confirmReceipt(callBack.activity.orders.getPayid(),
                callBack.activity.getUserInfo().getUid());
    }
}

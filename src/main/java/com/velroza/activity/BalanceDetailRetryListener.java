package com.velroza.activity;

import android.view.View;

class BalanceDetailRetryListener implements View.OnClickListener {

    final BalanceDetailCallback detailCallback;


    BalanceDetailRetryListener(BalanceDetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }


    @Override
    public void onClick(View v) {
        // The no-network dialog is closed before the balance is queried by validNo again.
        detailCallback.activity.dismissNoNetDialog();
        detailCallback.activity.queryBalanceByValidNo();
    }
}

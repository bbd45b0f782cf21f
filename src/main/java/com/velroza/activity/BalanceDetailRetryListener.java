package com.velroza.activity;

import android.view.View;

class BalanceDetailRetryListener implements View.OnClickListener {

    final BalanceDetailCallback detailCallback;


    BalanceDetailRetryListener(BalanceDetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }


    @Override
    public void onClick(View v) {
        // State is reset before the balance is queried by validNo again.
        detailCallback.activity.resetState();
        detailCallback.activity.queryBalanceByValidNo();
    }
}

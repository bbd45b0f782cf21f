package com.velroza.activity;

import android.view.View;

class BalanceQueryRetryListener implements View.OnClickListener {
    final BalanceQueryCallback queryCallback;

    BalanceQueryRetryListener(BalanceQueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void onClick(View v) {
        // The no-network dialog is closed before the card balance is queried again.
        queryCallback.activity.dismissNoNetDialog();
        queryCallback.activity.queryBalanceByCard();
    }
}

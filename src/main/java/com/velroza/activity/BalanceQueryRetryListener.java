package com.velroza.activity;

import android.view.View;

class BalanceQueryRetryListener implements View.OnClickListener {
    final BalanceQueryCallback queryCallback;

    BalanceQueryRetryListener(BalanceQueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void onClick(View v) {
        // State is reset before the card balance is queried again.
        queryCallback.activity.resetState();
        queryCallback.activity.queryBalanceByCard();
    }
}

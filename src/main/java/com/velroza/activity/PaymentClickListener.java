package com.velroza.activity;

import android.view.View;

class PaymentClickListener implements View.OnClickListener {
    final BXSHTActivity activity;

    PaymentClickListener(BXSHTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click on the bound view starts the payment.
        activity.startPayment();
    }
}

package com.velroza.activity;

import android.view.View;

class PaymentClickListener implements View.OnClickListener {
    final BXSHTActivity activity;

    PaymentClickListener(BXSHTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The duplicate-submit dialog's cancel button closes the dialog.
        activity.dismissNoNetDialog();
    }
}

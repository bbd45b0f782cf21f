/*
 * Click handler that launches FaPiaoActivity seeded with PayOffActivity's current invoiceTitle;
 * the activity itself handles whatever that screen returns.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;

class InvoiceClickListener implements View.OnClickListener {

    private final PayOffActivity activity;

    InvoiceClickListener(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes invoiceTitle as "content"; the result returns under request code REQUEST_INVOICE.
        Intent i = new Intent(activity, FaPiaoActivity.class);
        i.putExtra("content", activity.invoiceTitle);
        activity.startActivityForResult(i, activity.REQUEST_INVOICE);
    }
}

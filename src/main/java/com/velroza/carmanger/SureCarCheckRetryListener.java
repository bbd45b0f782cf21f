/*
 * Reload button listener for a failed car check order: it dismisses the no-network dialog and
 * posts the order again from the fields the activity holds at that moment.
 */
package com.velroza.carmanger;

import android.view.View;

class SureCarCheckRetryListener implements View.OnClickListener {

    final SureCarCheckCallback callback;

    SureCarCheckRetryListener(SureCarCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.postOrder(callback.activity.uid, callback.activity.engine, callback.activity.plate, callback.activity.date, callback.activity.address, callback.activity.contactName, callback.activity.contactPhone, callback.activity.carType, callback.activity.carPrice);
    }
}

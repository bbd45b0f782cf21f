/*
 * Reload button listener for a failed drive order: it dismisses the no-network dialog and resends
 * the order with the user id, name and phone saved on the form screen.
 */
package com.velroza.daijia;

import android.view.View;

class DaiJiaRetryClickListener implements View.OnClickListener {

    final DaiJiaOrderCallback callback;

    DaiJiaRetryClickListener(DaiJiaOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.submitOrder(callback.activity.userId, callback.activity.userName, callback.activity.userPhone);
    }
}

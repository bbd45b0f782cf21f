/*
 * Retry for a failed first coupon page: closes the no-network dialog and calls loadFirstPage for
 * whichever tab state is current.
 */
package com.velroza.activity;

import android.view.View;

class UserYhqLoadRetryClickListener implements View.OnClickListener {

    final UserYhqLoadCallBack callback;

    UserYhqLoadRetryClickListener(UserYhqLoadCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.loadFirstPage();
    }
}

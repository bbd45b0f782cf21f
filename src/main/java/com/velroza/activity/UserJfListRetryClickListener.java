/*
 * Retry for a failed credits-log request: closes the no-network dialog and asks for the first page
 * of credits again.
 */
package com.velroza.activity;

import android.view.View;

class UserJfListRetryClickListener implements View.OnClickListener {

    final UserJfListCallBack callback;

    UserJfListRetryClickListener(UserJfListCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.loadCreditsFirstPage();
    }
}

/*
 * Retry for a failed credits-log page after the first: closes the no-network dialog and calls
 * loadCreditsNextPage again.
 */
package com.velroza.activity;

import android.view.View;

class UserJfSecondListRetryClickListener implements View.OnClickListener {

    final UserJfSecondListCallBack callback;

    UserJfSecondListRetryClickListener(UserJfSecondListCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.loadCreditsNextPage();
    }
}

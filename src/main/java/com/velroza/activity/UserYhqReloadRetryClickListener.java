/*
 * Retry for a failed later coupon page: closes the no-network dialog and calls loadNextPage for
 * the tab state now current.
 */
package com.velroza.activity;

import android.view.View;

class UserYhqReloadRetryClickListener implements View.OnClickListener {

    final UserYhqReloadCallBack callback;

    UserYhqReloadRetryClickListener(UserYhqReloadCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.loadNextPage();
    }
}

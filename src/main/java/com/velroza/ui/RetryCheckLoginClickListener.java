/*
 * Retries the login check after a failure: it dismisses the no-network dialog, then resends using
 * the fragment's stored userInfo.
 */
package com.velroza.ui;

import android.view.View;

class RetryCheckLoginClickListener implements View.OnClickListener {
    final CheckLoginCallBack callback;
    RetryCheckLoginClickListener(CheckLoginCallBack target) {
        callback = target;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.dismissNoNetDialog();
        callback.fragment.checkLogin(callback.fragment.userInfo);
    }
}

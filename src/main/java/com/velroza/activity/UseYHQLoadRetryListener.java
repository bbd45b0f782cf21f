/*
 * Closes the no-network dialog and reloads the first coupon page; UseYhqFirstPageCallBack installs
 * this on the reload button after a failed load.
 */
package com.velroza.activity;

import android.view.View;

class UseYHQLoadRetryListener implements View.OnClickListener {
    final UseYhqFirstPageCallBack firstPageCallBack;

    UseYHQLoadRetryListener(UseYhqFirstPageCallBack callBack) {
        firstPageCallBack = callBack;
    }

    @Override
    public void onClick(View view) {
        firstPageCallBack.useYHQActivity.dismissNoNetDialog();
        firstPageCallBack.useYHQActivity.loadFirstPage();
    }
}

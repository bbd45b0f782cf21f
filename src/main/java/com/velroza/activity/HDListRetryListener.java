package com.velroza.activity;

import android.view.View;

/**
 * Retry that closes the dialog and reloads the ad products.
 */
class HDListRetryListener implements View.OnClickListener {
    final HDListCallBack callBack;

    HDListRetryListener(HDListCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.loadAdProducts();
    }
}

/*
 * Retry for a failed ad list load: it closes the no-network dialog, then calls loadAdProducts
 * again.
 */
package com.velroza.activity;

import android.view.View;

class HDAdListRetryListener implements View.OnClickListener {
    final HDAdListCallBack callBack;

    HDAdListRetryListener(HDAdListCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.loadAdProducts();
    }
}

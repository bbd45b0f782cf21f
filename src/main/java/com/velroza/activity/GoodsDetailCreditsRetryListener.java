/*
 * Retry for a failed credits load: it closes the no-network dialog first, then calls loadCredits
 * again on the same activity.
 */
package com.velroza.activity;

import android.view.View;

class GoodsDetailCreditsRetryListener implements View.OnClickListener {
    final GoodsDetailCreditsCallBack callBack;

    GoodsDetailCreditsRetryListener(GoodsDetailCreditsCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.loadCredits();
    }
}

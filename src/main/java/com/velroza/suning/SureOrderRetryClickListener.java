/*
 * Retry after a failed order request: closes the no-network dialog, then sends the order again
 * through requestOrder.
 */
package com.velroza.suning;

import android.view.View;

class SureOrderRetryClickListener implements View.OnClickListener {
    final SureOrderCallBack callBack;

    SureOrderRetryClickListener(SureOrderCallBack callBack_) {
        this.callBack = callBack_;
    }

    @Override
    public void onClick(View v) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.requestOrder();
    }
}

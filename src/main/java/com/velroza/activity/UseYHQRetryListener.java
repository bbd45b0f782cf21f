/*
 * Closes the no-network dialog and retries claiming the coupon at pendingCount, reading its id at
 * click time, so coupons must still hold that index.
 */
package com.velroza.activity;

import android.view.View;

class UseYHQRetryListener implements View.OnClickListener {
    final UseYHQCallBack useYHQCallBack;

    UseYHQRetryListener(UseYHQCallBack callBack) {
        useYHQCallBack = callBack;
    }

    @Override
    public void onClick(View view) {
        useYHQCallBack.useYHQActivity.dismissNoNetDialog();
        useYHQCallBack.useYHQActivity.receiveCoupon(useYHQCallBack.useYHQActivity.
                coupons.get(useYHQCallBack.useYHQActivity.pendingCount).getid());
    }
}

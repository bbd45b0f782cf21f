/*
 * Receives the coupon-claim result: success passes the response text to handleReceiveResult,
 * failure shows the no-network dialog and wires reload to UseYHQRetryListener, which resends for
 * the coupon at pendingCount.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class UseYHQCallBack extends AjaxCallBack<Object> {
    final UseYHQActivity useYHQActivity;

    UseYHQCallBack(UseYHQActivity activity) {
        useYHQActivity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        useYHQActivity.showNoNetDialog();
        useYHQActivity.reloadButton.setOnClickListener(new UseYHQRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        useYHQActivity.handleReceiveResult(t.toString());
    }
}

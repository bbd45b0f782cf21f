/*
 * Receives the first coupon page: success passes the response text to parseAvailableCoupons,
 * failure shows the no-network dialog and wires reload to UseYHQLoadRetryListener, which calls
 * loadFirstPage again.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class UseYhqFirstPageCallBack extends AjaxCallBack<Object> {
    final UseYHQActivity useYHQActivity;

    UseYhqFirstPageCallBack(UseYHQActivity activity) {
        useYHQActivity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        useYHQActivity.showNoNetDialog();
        useYHQActivity.reloadButton.setOnClickListener(new UseYHQLoadRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        useYHQActivity.parseAvailableCoupons(t.toString());
    }
}

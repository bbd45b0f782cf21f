/*
 * Handles the reply to a request for the user's coupons: success hands the body text to
 * parseUserCoupons, while failure shows the no-network dialog and points its reload button at a
 * retry that asks for the next page.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class UseYhqCouponCallBack extends AjaxCallBack<Object> {

    final UseYHQActivity activity;

    UseYhqCouponCallBack(UseYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new UseYhqCouponRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseUserCoupons(t.toString());
    }
}

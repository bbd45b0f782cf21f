/*
 * Handles the coupon request for HomeActivity: success passes the response text to
 * parseCouponResult. Failure shows the no-network dialog, binds the shared clickListener to the
 * reload button and closes the loading indicator.
 */
package com.velroza.ui.main;

import net.tsz.afinal.http.AjaxCallBack;

class CouponCallback extends AjaxCallBack<Object> {

    final HomeActivity activity;

    CouponCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(activity.clickListener);
        activity.dismissLoading();

    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        activity.parseCouponResult(o.toString());
    }
}

/*
 * Async result of HomeFragment's coupon request: success passes the response text to
 * handleCouponResult, while failure shows the no-network dialog, wires reloadListener to the
 * reload button and hides the loading view.
 */
package com.velroza.ui;

import net.tsz.afinal.http.AjaxCallBack;

class CouponCallBack extends AjaxCallBack<Object> {
    final HomeFragment owner;

    CouponCallBack(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        owner.showNoNetDialog();
        owner.reloadButton.setOnClickListener(owner.reloadListener);
        owner.dismissLoading();
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        owner.handleCouponResult(o.toString());
    }
}

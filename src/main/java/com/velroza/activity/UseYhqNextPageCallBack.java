/*
 * Handles a next-page reply of available coupons: the body text goes to parseAvailableCoupons,
 * while a failure shows the no-network dialog and binds the reload button to a retry of
 * loadNextPage.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class UseYhqNextPageCallBack extends AjaxCallBack<Object> {

    final UseYHQActivity activity;

    UseYhqNextPageCallBack(UseYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new UseYhqRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseAvailableCoupons(t.toString());
    }
}

/*
 * Handles the reply to the first request for the user's coupons: success hands the body text to
 * parseUserCoupons, and failure shows the no-network dialog with a reload button that retries the
 * first page, replacing any earlier listener.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class UseYhqListCallBack extends AjaxCallBack<Object> {

    final UseYHQActivity activity;

    UseYhqListCallBack(UseYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new UseYhqListRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseUserCoupons(t.toString());
    }
}

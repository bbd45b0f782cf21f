/*
 * Handles a first-page coupon reply: the body text is parsed for the tab named by activity.state
 * when the reply arrives, and a failure binds the reload button to a retry of loadFirstPage.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class UserYhqLoadCallBack extends AjaxCallBack<Object> {

    final UserYHQActivity activity;

    UserYhqLoadCallBack(UserYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new UserYhqLoadRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseCoupons(t.toString(), activity.state);
    }
}

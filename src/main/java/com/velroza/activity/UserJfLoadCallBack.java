/*
 * Handles a balance-log reply by passing the body text and the refresh flag given at construction
 * to parseBalanceLog; a failure shows the no-network dialog and binds a retry.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class UserJfLoadCallBack extends AjaxCallBack<Object> {

    final UserJFActivity activity;
    /**
     * Fixed for each request and passed unchanged to parseBalanceLog on success.
     */
    final boolean refresh;


    UserJfLoadCallBack(UserJFActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new UserJfLoadRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseBalanceLog(refresh, t.toString());
    }
}

/*
 * Handles a coupon page reply as UserYhqLoadCallBack does, parsing for the current activity.state,
 * but on failure the reload button retries loadNextPage rather than the first page.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class UserYhqReloadCallBack extends AjaxCallBack<Object> {

    final UserYHQActivity activity;

    UserYhqReloadCallBack(UserYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new UserYhqReloadRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseCoupons(t.toString(), activity.state);
    }
}

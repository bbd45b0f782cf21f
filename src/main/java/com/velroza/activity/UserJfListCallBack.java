/*
 * Handles a credits-log reply: the body text goes to parseCreditsLog, and a failure shows the
 * no-network dialog with a reload button that retries loadCreditsFirstPage.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class UserJfListCallBack extends AjaxCallBack<Object> {

    final UserJFActivity activity;

    UserJfListCallBack(UserJFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new UserJfListRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseCreditsLog(t.toString());
    }
}

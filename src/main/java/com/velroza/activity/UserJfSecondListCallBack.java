/*
 * Handles a credits-log page after the first: the body text goes to parseCreditsLog as for the
 * first page, but a failure binds the reload button to a retry of loadCreditsNextPage.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class UserJfSecondListCallBack extends AjaxCallBack<Object> {

    final UserJFActivity activity;

    UserJfSecondListCallBack(UserJFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new UserJfSecondListRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseCreditsLog(t.toString());
    }
}

/*
 * Receives the user-info request result. Success hands the response text to parseUserInfo; failure
 * shows the no-network dialog and binds its reload button to a UserSetRetryListener that repeats
 * the request for currentUserId.
 */
package com.velroza.ui.account;

import net.tsz.afinal.http.AjaxCallBack;

class UserSetCallBack extends AjaxCallBack<Object> {
    final UserSetActivity activity;

    UserSetCallBack(UserSetActivity act) {
        activity = act;
    }

    public void onFailure(Throwable paramThrowable, int errorNo,
                          String strMsg) {
        super.onFailure(paramThrowable, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new UserSetRetryListener(this));
    }

    public void onSuccess(Object result) {
        super.onSuccess(result);
        activity.parseUserInfo(result.toString());
    }
}

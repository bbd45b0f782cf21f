package com.velroza.ui.main;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Handles the user info request for UserActivity.
 */
class UserInfoCallBack extends AjaxCallBack<Object> {

    final UserActivity activity;

    UserInfoCallBack(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // The progress bar is hidden before the no-network dialog is shown.
        activity.userProgressBar.setVisibility(View.INVISIBLE);
        activity.showNoNetDialog();
        // Retry is bound to the no-network dialog's reload button.
        activity.reloadButton
                .setOnClickListener(new UserRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        activity.handleUserInfo(o.toString());
    }
}

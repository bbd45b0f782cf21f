/*
 * Handles the reply to the login check posted by UserCenterFragment.checkLogin. On failure it
 * hides the progress bar, shows the no-network dialog and points the reload button at a login
 * retry. On success it passes the reply text to handleLoginResponse.
 */
package com.velroza.ui;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

//Check Login Call Back
class CheckLoginCallBack extends AjaxCallBack<Object> {
    final UserCenterFragment fragment;
    CheckLoginCallBack(UserCenterFragment target) {
        fragment = target;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        fragment.userProgressBar.setVisibility(View.INVISIBLE);
        fragment.showNoNetDialog();
        fragment.reloadButton.setOnClickListener(new RetryCheckLoginClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        fragment.handleLoginResponse(t.toString());
    }
}

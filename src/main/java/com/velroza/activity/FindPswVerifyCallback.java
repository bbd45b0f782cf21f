/*
 * Receives the result of the verification-code check. A success passes the response text to
 * onCheckVerifyCodeResult, and a failure shows the no-network dialog and binds its reload button
 * to a retry.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class FindPswVerifyCallback extends AjaxCallBack<Object> {
    final FindPswActivity activity;

    FindPswVerifyCallback(FindPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        activity.showNoNetDialog();
        // The retry resubmits pendingPhone and pendingCode unchanged.
        activity.reloadButton.setOnClickListener(new FindPswSubmitRetryListener(this));
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.onCheckVerifyCodeResult(response.toString());
    }
}

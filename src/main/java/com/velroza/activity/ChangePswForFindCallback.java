/*
 * Receives the result of the reset-password request. A failure shows the no-network dialog and
 * arms its reload button to resubmit, and a success passes the response text to
 * handleResetResponse.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class ChangePswForFindCallback extends AjaxCallBack<Object> {
    final ChangePswForFindActivity activity;

    ChangePswForFindCallback(ChangePswForFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        activity.showNoNetDialog();
        // A new retry listener is bound on each failure and replaces the one bound before.
        activity.reloadButton.setOnClickListener(new ChangePswForFindRetryListener(this));
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.handleResetResponse(response.toString());
    }
}

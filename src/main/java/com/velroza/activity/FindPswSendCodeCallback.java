package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Network callback for the send-code request.
 */
class FindPswSendCodeCallback extends AjaxCallBack<Object> {
    final FindPswActivity activity;

    FindPswSendCodeCallback(FindPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        // Closes the loading dialog, then rebinds reload so a retry resends the code request for
        // pendingPhone.
        activity.dismissLoadingDialog();
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new FindPswSendCodeRetryListener(this));
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.onVerifyCodeResult(response.toString());
    }
}

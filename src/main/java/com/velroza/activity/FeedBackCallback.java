/*
 * Receives the result of the feedback submit. A failure closes the loading dialog, shows the
 * no-network dialog and arms its reload button with a retry, while a success passes the response
 * text to handleFeedbackResult.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class FeedBackCallback extends AjaxCallBack<Object> {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        activity.dismissLoadingDialog();
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new FeedBackRetryListener(this));
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.handleFeedbackResult(response.toString());
    }
}

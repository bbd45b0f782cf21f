/*
 * Resubmits feedback after a network failure, reading uid, content, name and phone from the
 * activity when tapped rather than from the failed call.
 */
package com.velroza.activity;

import android.view.View;

class FeedBackRetryListener implements View.OnClickListener {
    final FeedBackCallback callBack;

    FeedBackRetryListener(FeedBackCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.submitFeedback(callBack.activity.uid, callBack.activity.content, callBack.activity.name, callBack.activity.phone);
    }
}

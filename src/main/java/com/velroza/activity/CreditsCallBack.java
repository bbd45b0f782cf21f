/*
 * Handles the credits response for PayOffActivity. Either outcome hides the progress bar. A
 * success passes the text to handleCreditsResult, and a failure shows the no-network dialog.
 */
package com.velroza.activity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

class CreditsCallBack extends AjaxCallBack<Object> {

    private final PayOffActivity activity;

    CreditsCallBack(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.progressBar
                .setVisibility(View.INVISIBLE);
        activity.showNoNetDialog();
        activity.reloadButton
                .setOnClickListener(activity.clickListener);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);

        activity.progressBar
                .setVisibility(View.INVISIBLE);
        activity.handleCreditsResult(t.toString());
    }
}

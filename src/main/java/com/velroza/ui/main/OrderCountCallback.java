/*
 * Receives the result of UserActivity's order-count request. On failure it hides the progress bar,
 * shows the no-network dialog and makes that dialog's reload button retry. On success it hands the
 * response text to handleOrderStatus.
 */
package com.velroza.ui.main;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * AJAX callback for order state counts.
 */
class OrderCountCallback extends AjaxCallBack<Object> {
    final UserActivity activity;

    OrderCountCallback(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.userProgressBar.setVisibility(View.INVISIBLE);
        activity.showNoNetDialog();
        // Each failure attaches a new retry listener to the same reload button, replacing the
        // previous one.
        activity.reloadButton.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.handleOrderStatus(response.toString());
    }
}

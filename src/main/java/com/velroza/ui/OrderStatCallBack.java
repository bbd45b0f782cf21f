/*
 * Handles the reply to the order-count request from loadOrderStats. On failure it hides the
 * progress bar, shows the no-network dialog and rebinds the reload button to repeat the count
 * request. On success it passes the reply text to handleOrderStatResponse.
 */
package com.velroza.ui;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

// View Order State Call Back
class OrderStatCallBack extends AjaxCallBack<Object> {
    final UserCenterFragment fragment;
    OrderStatCallBack(UserCenterFragment target) {
        fragment = target;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        fragment.userProgressBar.setVisibility(View.INVISIBLE);
        fragment.showNoNetDialog();
        fragment.reloadButton.setOnClickListener(new RetryOrderStatClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        fragment.handleOrderStatResponse(t.toString());
    }
}

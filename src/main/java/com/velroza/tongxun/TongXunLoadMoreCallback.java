/*
 * Async result of a TongXunActivity next-page goods request: success passes the response text to
 * parseGoodsList, while failure undoes the page step, hides the loading view and offers a retry.
 */
package com.velroza.tongxun;

import net.tsz.afinal.http.AjaxCallBack;

class TongXunLoadMoreCallback extends AjaxCallBack<Object> {
    final TongXunActivity activity;

    TongXunLoadMoreCallback(TongXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // The page that failed was not loaded, so the retry asks for it again.
        activity.page--;
        activity.dismissLoading();
        activity.showNoNetDialog();
        // Each failure installs a new retry listener holding this callback, through which it
        // reaches the activity.
        activity.reloadButton.setOnClickListener(new TongXunLoadMoreRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseGoodsList(t.toString());
    }
}

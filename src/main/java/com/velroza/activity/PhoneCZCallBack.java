/*
 * Receives the top-up request result for PhoneCZActivity: success passes the response text to
 * handleResponse, failure shows the no-network dialog and points its reload button at a
 * PhoneCZRetryListener holding this callback.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class PhoneCZCallBack extends AjaxCallBack<Object> {
    final PhoneCZActivity phoneCZActivity;

    PhoneCZCallBack(PhoneCZActivity activity) {
        phoneCZActivity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        phoneCZActivity.showNoNetDialog();
        phoneCZActivity.reloadButton.setOnClickListener(new PhoneCZRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        phoneCZActivity.handleResponse(t.toString());
    }
}

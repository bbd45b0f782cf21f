/*
 * Network callback for the car check order post. Failure closes the progress dialog, shows the
 * no-network dialog and points its reload button at a retry listener holding this callback.
 * Success passes the reply text to the activity.
 */
package com.velroza.carmanger;

import net.tsz.afinal.http.AjaxCallBack;

class SureCarCheckCallback extends AjaxCallBack<Object> {

    final SureCarCheckActivity activity;

    SureCarCheckCallback(SureCarCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.progressDialog.cancel();
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new SureCarCheckRetryListener(this));
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.handleResponse(response.toString());
    }
}

/*
 * Receives the service list request's outcome for SNBKActivity. A reply resets services to an
 * empty list and passes the text to loadServices; a failure shows the no-network dialog and wires
 * its reload button to retry.
 */
package com.velroza.suning;

import com.velroza.beans.SNBKBean;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/** 网络请求回调函数 */
class ServiceLoadCallback extends AjaxCallBack<Object> {
    final SNBKActivity activity;

    ServiceLoadCallback(SNBKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // Resetting before parsing means a non-success status leaves an empty list rather than the
        // previous one.
        activity.services = new ArrayList<SNBKBean>();
        activity.loadServices(t.toString());
    }
}

/*
 * Network callback for the drive order post: on failure it closes the progress dialog, shows the
 * no-network dialog and sets its reload button to resend the order; on success it hands the reply
 * text to handleOrderResponse.
 */
package com.velroza.daijia;

import net.tsz.afinal.http.AjaxCallBack;

class DaiJiaOrderCallback extends AjaxCallBack<Object> {

    final DaiJiaInfoActivity activity;

    DaiJiaOrderCallback(DaiJiaInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.progressDialog.cancel();
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new DaiJiaRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.handleOrderResponse(response.toString());
    }
}

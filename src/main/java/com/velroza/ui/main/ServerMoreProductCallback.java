/*
 * Handles a load-more request for LiAnServerActivity: success passes the response text to
 * parseServiceProducts, and failure shows the no-network dialog with a retry for this same
 * request.
 */
package com.velroza.ui.main;

import net.tsz.afinal.http.AjaxCallBack;

class ServerMoreProductCallback extends AjaxCallBack<Object> {

    final LiAnServerActivity activity;

    ServerMoreProductCallback(LiAnServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        // ServerRetryClickListener makes the reload button call loadMoreProducts again, not reload
        // the first page.
        activity.reloadButton.setOnClickListener(new ServerRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        activity.parseServiceProducts(o.toString());
    }
}

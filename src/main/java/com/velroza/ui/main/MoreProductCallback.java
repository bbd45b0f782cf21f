/*
 * Handles a load-more product request for HomeActivity: success passes the response text to
 * parseProductList, and failure shows the no-network dialog with a retry for this same request.
 */
package com.velroza.ui.main;

import net.tsz.afinal.http.AjaxCallBack;

class MoreProductCallback extends AjaxCallBack<Object> {

    final HomeActivity activity;

    MoreProductCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        // A new HomeRetryClickListener is bound here instead of activity.clickListener, so the
        // reload button repeats loadMoreProducts.
        activity.reloadButton.setOnClickListener(new HomeRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        activity.parseProductList(o.toString());
    }
}

/*
 * Handles the product list request for HomeActivity: success passes the response text to
 * parseProductList, and failure shows the no-network dialog and binds the activity's shared
 * clickListener to the reload button.
 */
package com.velroza.ui.main;

import net.tsz.afinal.http.AjaxCallBack;

class ProductCallback extends AjaxCallBack<Object> {

    final HomeActivity activity;

    ProductCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(activity.clickListener);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);

        activity.parseProductList(o.toString());
    }
}

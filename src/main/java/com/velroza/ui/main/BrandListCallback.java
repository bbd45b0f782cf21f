/*
 * Hands the home goods response to HomeActivity.parseBrandList, or on failure shows the no-network
 * dialog with reload wired to the activity's clickListener.
 */
package com.velroza.ui.main;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * AJAX callback for homepage data.
 */
class BrandListCallback extends AjaxCallBack<Object> {
    final HomeActivity activity;

    BrandListCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(activity.clickListener);
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        // brandList gets a fresh empty list before every parse.
        activity.brandList = new ArrayList<>();
        activity.parseBrandList(response.toString());
    }
}

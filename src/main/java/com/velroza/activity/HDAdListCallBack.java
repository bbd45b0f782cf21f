/*
 * Handles the ad product list response for HDActivity. A success parses into handleProductList,
 * and a failure shows the no-network dialog with a retry that reloads the list.
 */
package com.velroza.activity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class HDAdListCallBack extends AjaxCallBack<Object> {
    final HDActivity activity;

    HDAdListCallBack(HDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new HDAdListRetryListener(this));
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        // Starting from a fresh goodsList means the parsed products replace any earlier list and
        // are not added to it.
        activity.goodsList = new ArrayList<>();
        activity.handleProductList(response.toString());
    }
}

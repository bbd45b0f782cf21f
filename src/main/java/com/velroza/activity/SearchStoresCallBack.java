/*
 * Receives the nearby-store search result; failure dismisses progress, shows the no-network dialog
 * and arms a SearchStoresRetryListener on reload.
 */
package com.velroza.activity;

import java.util.ArrayList;

import com.velroza.beans.NearStoresBean;

import net.tsz.afinal.http.AjaxCallBack;

class SearchStoresCallBack extends AjaxCallBack<Object> {
    final SearchActivity searchActivity;

    SearchStoresCallBack(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        searchActivity.dismissProgress();
        searchActivity.showNoNetDialog();
        searchActivity.reloadButton.setOnClickListener(new SearchStoresRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // A fresh list and a null adapter are set before parsing, so SearchHandler builds a new
        // adapter bound to the new list instead of notifying the old one.
        searchActivity.storeList = new ArrayList<NearStoresBean>();
        searchActivity.storeAdapter = null;
        searchActivity.parseNearStores(t.toString());
    }
}

/*
 * Receives the add-address result for SearchActivity: success passes the response text to
 * handleAddResult, failure dismisses progress, shows the no-network dialog and wires reload to
 * SearchResultRetryListener, which resends for the store at reserved.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class SearchResultCallBack extends AjaxCallBack<Object> {
    final SearchActivity searchActivity;

    SearchResultCallBack(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        searchActivity.dismissProgress();
        searchActivity.showNoNetDialog();
        searchActivity.reloadButton.setOnClickListener(new SearchResultRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        searchActivity.handleAddResult(t.toString());
    }
}

/*
 * Receives the default-address request result for SearchActivity: success hands the response text
 * to handleDefaultAddrResult, failure cancels addressDialog, shows the no-network dialog and wires
 * reload to a SearchRetryListener that resends for selectedStore.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class SearchCallBack extends AjaxCallBack<Object> {
    final SearchActivity searchActivity;

    SearchCallBack(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        searchActivity.addressDialog.cancel();
        searchActivity.showNoNetDialog();
        searchActivity.reloadButton.setOnClickListener(new SearchRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        searchActivity.handleDefaultAddrResult(t.toString());
    }
}

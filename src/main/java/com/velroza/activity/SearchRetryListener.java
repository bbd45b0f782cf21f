/*
 * Closes the no-network dialog and repeats the default-address request with the ID of the
 * activity's selectedStore, read at click time.
 */
package com.velroza.activity;

import android.view.View;

class SearchRetryListener implements View.OnClickListener {
    final SearchCallBack searchCallBack;

    SearchRetryListener(SearchCallBack callBack) {
        searchCallBack = callBack;
    }

    @Override
    public void onClick(View view) {
        searchCallBack.searchActivity.dismissNoNetDialog();
        searchCallBack.searchActivity.setDefaultAddress(searchCallBack.searchActivity.selectedStore.getID());
    }
}

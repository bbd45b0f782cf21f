/*
 * Repeats the nearby-store search after a network failure with pendingKeyword and userId as they
 * are at click time; SearchTextWatcher updates pendingKeyword as the user types.
 */
package com.velroza.activity;

import android.view.View;

class SearchStoresRetryListener implements View.OnClickListener {
    final SearchStoresCallBack searchStoresCallBack;

    SearchStoresRetryListener(SearchStoresCallBack callBack) {
        searchStoresCallBack = callBack;
    }

    @Override
    public void onClick(View view) {
        searchStoresCallBack.searchActivity.dismissNoNetDialog();
        searchStoresCallBack.searchActivity.findNearStores(searchStoresCallBack.searchActivity.pendingKeyword,
                searchStoresCallBack.searchActivity.userId);
    }
}

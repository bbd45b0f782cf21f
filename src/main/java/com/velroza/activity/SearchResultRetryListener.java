package com.velroza.activity;

import android.view.View;

/**
 * Resends pendingKeyword, the last non-blank keyword typed, with the current userId.
 */
class SearchResultRetryListener implements View.OnClickListener {
    final SearchResultCallBack searchResultCallBack;

    SearchResultRetryListener(SearchResultCallBack callBack) {
        searchResultCallBack = callBack;
    }

    @Override
    public void onClick(View view) {
        searchResultCallBack.searchActivity.dismissNoNetDialog();
        searchResultCallBack.searchActivity.findNearStores(searchResultCallBack.searchActivity.pendingKeyword,
                searchResultCallBack.searchActivity.userId);
    }
}

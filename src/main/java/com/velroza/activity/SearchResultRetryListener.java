/*
 * Resends the add-address request after a network failure, closing the no-network dialog first. It
 * reads the store at the reserved index at click time, so storeList must still hold that position.
 */
package com.velroza.activity;

import android.view.View;

class SearchResultRetryListener implements View.OnClickListener {
    final SearchResultCallBack searchResultCallBack;

    SearchResultRetryListener(SearchResultCallBack callBack) {
        searchResultCallBack = callBack;
    }

    @Override
    public void onClick(View view) {
        searchResultCallBack.searchActivity.dismissNoNetDialog();
        searchResultCallBack.searchActivity.addAddress(
                searchResultCallBack.searchActivity.storeList.get(searchResultCallBack.searchActivity.reserved).getSID(),
                PayOffActivity.userName,
                PayOffActivity.userTel
        );
    }
}

package com.velroza.activity;

import android.view.View;

/**
 * Re-adds the store at index reserved with PayOffActivity's user name and phone. storeList must
 * not have changed since the tap.
 */
class SearchStoresRetryListener implements View.OnClickListener {
    final SearchStoresCallBack searchStoresCallBack;

    SearchStoresRetryListener(SearchStoresCallBack callBack) {
        searchStoresCallBack = callBack;
    }

    @Override
    public void onClick(View view) {
        searchStoresCallBack.searchActivity.dismissNoNetDialog();
        searchStoresCallBack.searchActivity.addAddress(
                searchStoresCallBack.searchActivity.storeList.get(searchStoresCallBack.searchActivity.reserved).getSID(),
                PayOffActivity.userName,
                PayOffActivity.userTel
        );
    }
}

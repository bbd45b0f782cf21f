package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.NearStoreAdapter;

/**
 * Main-thread handler for the search screen. Message 1 shows storeList and closes the progress
 * dialog.
 */
class SearchHandler extends Handler {
    final SearchActivity searchActivity;

    SearchHandler(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The adapter is built once and bound to the list. Later results only notify,
                // unless SearchStoresCallBack has reset it to null.
                if (searchActivity.storeAdapter == null) {
                    searchActivity.storeAdapter = new NearStoreAdapter(searchActivity, searchActivity.storeList);
                    searchActivity.resultList.setAdapter(searchActivity.storeAdapter);
                } else {
                    searchActivity.storeAdapter.notifyDataSetChanged();
                }
                searchActivity.dismissProgress();
                break;
        }
    }
}

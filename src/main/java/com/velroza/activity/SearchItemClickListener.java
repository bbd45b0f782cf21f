/*
 * Handles taps on SearchActivity's result list by the activity's mode. Mode 1 opens the tapped
 * history entry as a search result and closes the activity; mode 2 starts adding the tapped
 * store's address for PayOffActivity's user.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity searchActivity;

    SearchItemClickListener(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (searchActivity.mode) {
            case 1:
                // Above 50 entries only the first 50 are copied into limitedHistory and indexed;
                // 80 entries give usable positions 0 to 49.
                if (searchActivity.historyItems.length > 50) {
                    searchActivity.limitedHistory = new String[50];
                    System.arraycopy(searchActivity.historyItems, 0, searchActivity.limitedHistory, 0, 50);
                    // A position equal to the entry count, the row just past the last entry, opens
                    // nothing; the activity still finishes below.
                    if (position != searchActivity.limitedHistory.length) {
                        searchActivity.openSearchResult(searchActivity.limitedHistory[position]);
                    }
                } else {
                    if (position != searchActivity.historyItems.length) {
                        searchActivity.openSearchResult(searchActivity.historyItems[position]);
                    }
                }
                searchActivity.finish();
                break;
            case 2:
                searchActivity.showProgress("地址添加中...");
                // The tapped index is kept in reserved so SearchResultRetryListener can resend for
                // the same store.
                searchActivity.reserved = position;
                searchActivity.addAddress(searchActivity.storeList.get(position).getSID(),
                        PayOffActivity.userName,
                        PayOffActivity.userTel);
                break;
        }
    }
}

/*
 * Searches nearby stores as the user types: each text change stores the trimmed keyword in
 * pendingKeyword and calls findNearStores with userId. Only onTextChanged acts; the other two
 * callbacks are empty.
 */
package com.velroza.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity searchActivity;

    SearchTextWatcher(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchActivity.pendingKeyword = searchActivity.keywordEdit.getText().toString().trim();
        // Blank or whitespace-only input sets pendingKeyword to an empty string but sends no
        // request.
        if (!TextUtils.isEmpty(searchActivity.pendingKeyword)) {
            searchActivity.findNearStores(searchActivity.pendingKeyword, searchActivity.userId);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

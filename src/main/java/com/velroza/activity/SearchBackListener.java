/*
 * Closes SearchActivity by calling finish when its back view is clicked.
 */
package com.velroza.activity;

import android.view.View;

class SearchBackListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    SearchBackListener(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void onClick(View view) {
        searchActivity.finish();
    }
}

/*
 * Runs SearchActivity.submitSearch when the submit view is clicked, the same call the keyboard
 * action makes.
 */
package com.velroza.activity;

import android.view.View;

class SearchSubmitListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    SearchSubmitListener(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void onClick(View view) {
        searchActivity.submitSearch();
    }
}

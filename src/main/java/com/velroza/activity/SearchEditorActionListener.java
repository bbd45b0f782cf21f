/*
 * Submits the search on any editor action from the keyword field; returning false leaves the event
 * unconsumed, so default keyboard handling still runs.
 */
package com.velroza.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity searchActivity;

    SearchEditorActionListener(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        searchActivity.submitSearch();
        return false;
    }
}

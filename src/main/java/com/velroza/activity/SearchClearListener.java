/*
 * Clears search history: every entry in historyPrefs is erased with a synchronous commit, the
 * result list loses its adapter and the footer is hidden.
 */
package com.velroza.activity;

import android.view.View;

class SearchClearListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    SearchClearListener(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void onClick(View view) {
        searchActivity.historyPrefs.edit().clear().commit();
        searchActivity.resultList.setAdapter(null);
        searchActivity.footerView.setVisibility(View.GONE);
    }
}

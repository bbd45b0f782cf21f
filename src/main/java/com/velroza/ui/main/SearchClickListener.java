/*
 * Opens SearchActivity from the home page's search entry. It sends the integer 1 under searchKey
 * and an empty string under wid.
 */
package com.velroza.ui.main;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.SearchActivity;

/**
 * Click listener for search entry.
 */
class SearchClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SearchClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(HomeActivity.searchKey, 1);
        intent.putExtra("wid", "");
        activity.startActivity(intent);
    }
}

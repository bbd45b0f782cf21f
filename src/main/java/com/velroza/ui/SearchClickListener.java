/*
 * Opens SearchActivity from the home fragment on tap, passing 1 under HomeFragment.searchKey and
 * an empty string under "wid".
 */
package com.velroza.ui;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final HomeFragment owner;

    SearchClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, SearchActivity.class);
        intent.putExtra(HomeFragment.searchKey, 1);
        intent.putExtra("wid", "");
        owner.startActivity(intent);
    }
}

/*
 * Opens CategoryActivity for the tapped cell of the home category grid. It passes two values from
 * the matching entry of the activity's categoryList.
 */
package com.velroza.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.activity.CategoryActivity;

/**
 * Click listener for category grid.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    CategoryItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
        Intent intent = new Intent(activity, CategoryActivity.class);
        // The click position indexes categoryList directly, so that list must keep the same order
        // as the cells the grid shows. Under categoryIdKey goes the entry's getName() value, and
        // under categoryNameKey its getPhone() value.
        intent.putExtra(HomeActivity.categoryIdKey, activity.categoryList.get(arg2).getName());
        intent.putExtra(HomeActivity.categoryNameKey, activity.categoryList.get(arg2).getPhone());
        activity.startActivity(intent);
    }
}

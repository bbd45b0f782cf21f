/*
 * Maps each of the four indicator views to page index 0 to 3 on the main activity; a tap on any
 * other view id is ignored.
 */
package com.velroza.ui;

import android.view.View;

import com.velroza.activity.R;

class IndicatorClickListener implements View.OnClickListener {
    final MainActivity activity;

    IndicatorClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // In every case currentPage still holds the previous index while onPageChanged runs,
            // and selectPageAt then receives the new one. For example, tapping id_indicator_three
            // calls onPageChanged(2), sets currentPage to 2, then calls selectPageAt(2).
            case R.id.id_indicator_one:
                activity.onPageChanged(0);
                activity.currentPage = 0;
                activity.selectPageAt(activity.currentPage);
                break;
            case R.id.id_indicator_two:
                activity.onPageChanged(1);
                activity.currentPage = 1;
                activity.selectPageAt(activity.currentPage);
                break;
            case R.id.id_indicator_three:
                activity.onPageChanged(2);
                activity.currentPage = 2;
                activity.selectPageAt(activity.currentPage);
                break;
            case R.id.id_indicator_four:
                activity.onPageChanged(3);
                activity.currentPage = 3;
                activity.selectPageAt(activity.currentPage);
                break;
            default:
                break;
        }
    }
}

/*
 * Search button listener for HDActivity that hands the click straight to onSearchSubmit.
 */
package com.velroza.activity;

import android.view.View;

class HDSearchClickListener implements View.OnClickListener {
    final HDActivity activity;

    HDSearchClickListener(HDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSearchSubmit();
    }
}

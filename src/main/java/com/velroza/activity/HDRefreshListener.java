package com.velroza.activity;

import android.view.View;

/**
 * Search button; runs the same search as the keyboard action.
 */
class HDRefreshListener implements View.OnClickListener {
    final HDActivity activity;

    HDRefreshListener(HDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSearchSubmit();
    }
}

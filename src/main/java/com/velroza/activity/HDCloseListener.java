/*
 * Finishes the HDActivity screen when its close control is tapped.
 */
package com.velroza.activity;

import android.view.View;

class HDCloseListener implements View.OnClickListener {
    final HDActivity activity;

    HDCloseListener(HDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

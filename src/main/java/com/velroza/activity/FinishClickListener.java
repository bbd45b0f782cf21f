/*
 * Click listener that finishes the AboutYDJFActivity it was built with, whichever view was
 * clicked.
 */
package com.velroza.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AboutYDJFActivity activity;

    FinishClickListener(AboutYDJFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

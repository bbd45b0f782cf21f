/*
 * Finishes the find-password screen when its back control is tapped.
 */
package com.velroza.activity;

import android.view.View;

class FindPswBackListener implements View.OnClickListener {
    final FindPswActivity activity;

    FindPswBackListener(FindPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Closes the password-reset screen when its back control is tapped, by finishing the activity it
 * was built with.
 */
package com.velroza.activity;

import android.view.View;

class ChangePswForFindBackListener implements View.OnClickListener {
    final ChangePswForFindActivity activity;

    ChangePswForFindBackListener(ChangePswForFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Closes UseYHQActivity by calling finish when its back view is clicked.
 */
package com.velroza.activity;

import android.view.View;

class UseYHQBackListener implements View.OnClickListener {
    final UseYHQActivity useYHQActivity;

    UseYHQBackListener(UseYHQActivity activity) {
        useYHQActivity = activity;
    }

    @Override
    public void onClick(View view) {
        useYHQActivity.finish();
    }
}

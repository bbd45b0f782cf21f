/*
 * Click handler that closes PayOffActivity by calling finish on it.
 */
package com.velroza.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    private final PayOffActivity activity;

    CloseClickListener(PayOffActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click listener that first closes the given BaseActivity2's no-network dialog and then asks that
 * activity to retry through onRetry.
 */
package com.velroza.activity;

import android.view.View;

class RetryClickListener
    implements View.OnClickListener {
    final BaseActivity2 activity;

    RetryClickListener(BaseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissNoNetDialog();
        activity.onRetry();
    }
}

/*
 * Back button for the coupon screen: finishing the activity returns to the screen below it.
 */
package com.velroza.activity;

import android.view.View;

class UserYhqBackClickListener implements View.OnClickListener {

    final UserYHQActivity activity;

    UserYhqBackClickListener(UserYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

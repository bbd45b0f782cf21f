/*
 * Back-button listener that finishes the pay-password screen it was built with.
 */
package com.velroza.ui.account;

import android.view.View;

class UserPaypwdBackListener implements View.OnClickListener {
    final UserPaypwdActivity activity;

    UserPaypwdBackListener(UserPaypwdActivity act) {
        activity = act;
    }

    public void onClick(View paramView) {
        activity.finish();
    }
}

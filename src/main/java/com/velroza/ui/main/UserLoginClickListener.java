/*
 * On a click, starts LoginActivity from the user screen, with no extras.
 */
package com.velroza.ui.main;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.LoginActivity;

class UserLoginClickListener implements View.OnClickListener {

    final UserActivity activity;

    UserLoginClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Opens LoginActivity from the fragment's context when tapped. setListeners binds it to the
 * quick-login button, which refreshUserState shows again after logout.
 */
package com.velroza.ui;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    LoginClickListener(UserCenterFragment target) {
        fragment = target;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, LoginActivity.class);
        fragment.startActivity(intent);
    }
}

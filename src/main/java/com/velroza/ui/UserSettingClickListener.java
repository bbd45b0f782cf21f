/*
 * Opens UserSetActivity with the static userId under uniqueIdKey. UserHandler binds it to the user
 * frame only after a successful login, when handleLoginResponse has set userId.
 */
package com.velroza.ui;

import android.content.Intent;
import android.view.View;

import com.velroza.ui.account.UserSetActivity;

class UserSettingClickListener implements View.OnClickListener {
    final UserHandler handler;
    UserSettingClickListener(UserHandler target) {
        handler = target;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.fragment.context, UserSetActivity.class);
        intent.putExtra(UserCenterFragment.uniqueIdKey, UserCenterFragment.userId);
        handler.fragment.startActivity(intent);
    }
}

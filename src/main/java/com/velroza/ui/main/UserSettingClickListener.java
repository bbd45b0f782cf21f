/*
 * Opens UserSetActivity from the user frame, passing the static UserActivity.userId under
 * uniqueIdKey. It is attached only after a successful login reply has set userId.
 */
package com.velroza.ui.main;

import android.content.Intent;
import android.view.View;

import com.velroza.ui.account.UserSetActivity;

/**
 * Click listener for user settings.
 */
class UserSettingClickListener implements View.OnClickListener {
    final UserMessageHandler handler;

    UserSettingClickListener(UserMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.activity, UserSetActivity.class);
        intent.putExtra(UserActivity.uniqueIdKey, UserActivity.userId);
        handler.activity.startActivity(intent);
    }
}

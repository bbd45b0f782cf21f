package com.velroza.ui.account;

import android.view.View;

/**
 * Retries using UserSetActivity.currentUserId.
 */
class UserInfoRetryListener implements View.OnClickListener {
    final UserInfoCallBack callBack;

    UserInfoRetryListener(UserInfoCallBack cb) {
        callBack = cb;
    }

    public void onClick(View paramView) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.requestUserAddress(UserSetActivity.currentUserId);
    }
}

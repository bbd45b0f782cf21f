/*
 * Closes the no-network dialog and requests the user info again for the static currentUserId,
 * reached through the UserSetCallBack that installed this listener.
 */
package com.velroza.ui.account;

import android.view.View;

class UserSetRetryListener implements View.OnClickListener {
    final UserSetCallBack callBack;

    UserSetRetryListener(UserSetCallBack cb) {
        callBack = cb;
    }

    public void onClick(View paramView) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.requestUserInfo(UserSetActivity.currentUserId);
    }
}

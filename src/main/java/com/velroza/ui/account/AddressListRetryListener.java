/*
 * Click handler that closes the activity's no-network dialog, then asks it to request the user's
 * addresses again.
 */
package com.velroza.ui.account;

import android.view.View;

/**
 * Retries using UserSetActivity.currentUserId.
 */
class AddressListRetryListener implements View.OnClickListener {
    final AddressListCallBack callBack;

    AddressListRetryListener(AddressListCallBack cb) {
        callBack = cb;
    }

    public void onClick(View paramView) {
        callBack.activity.dismissNoNetDialog();
        // The id is read from the static field when the click happens, not when the listener is
        // built.
        callBack.activity.requestUserAddress(UserSetActivity.currentUserId);
    }
}

package com.velroza.activity;

import android.view.View;

class AddressListReloadRetryListener implements View.OnClickListener {
    final AddressListReloadCallback reloadCallback;

    AddressListReloadRetryListener(AddressListReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    @Override
    public void onClick(View v) {
        // This screen loads no list: the retry closes the no-network dialog.
        reloadCallback.activity.dismissNoNetDialog();
    }
}

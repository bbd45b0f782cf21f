package com.velroza.activity;

import android.view.View;

class AddressListReloadRetryListener implements View.OnClickListener {
    final AddressListReloadCallback reloadCallback;

    AddressListReloadRetryListener(AddressListReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    @Override
    public void onClick(View v) {
        // The retry runs loadAddresses, the same call the list retry uses.
        reloadCallback.activity.loadAddresses();
    }
}

package com.velroza.activity;

import android.view.View;

class AddressManagerDeleteRetryListener implements View.OnClickListener {
    final AddressManagerDeleteCallback reloadCallback;

    AddressManagerDeleteRetryListener(AddressManagerDeleteCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    @Override
    public void onClick(View v) {
        // This screen loads no list: the retry closes the no-network dialog.
        reloadCallback.activity.dismissNoNetDialog();
    }
}

package com.velroza.activity;

import android.view.View;

class AddressListRetryListener implements View.OnClickListener {
    final AddressListLoadCallback loadCallback;

    AddressListRetryListener(AddressListLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onClick(View v) {
        // This screen loads no list: the retry closes the no-network dialog.
        loadCallback.activity.dismissNoNetDialog();
    }
}

package com.velroza.activity;

import android.view.View;

class AddressManagerDefaultRetryListener implements View.OnClickListener {
    final AddressManagerDefaultCallback loadCallback;

    AddressManagerDefaultRetryListener(AddressManagerDefaultCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onClick(View v) {
        // This screen loads no list: the retry closes the no-network dialog.
        loadCallback.activity.dismissNoNetDialog();
    }
}

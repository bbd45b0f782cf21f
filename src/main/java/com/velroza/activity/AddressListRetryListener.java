package com.velroza.activity;

import android.view.View;

class AddressListRetryListener implements View.OnClickListener {
    final AddressListLoadCallback loadCallback;

    AddressListRetryListener(AddressListLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onClick(View v) {
        // Retries the address load directly, with no state reset first.
        loadCallback.activity.loadAddresses();
    }
}

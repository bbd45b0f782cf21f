/*
 * Retry handler for a failed default-address request: it closes the no-network dialog and resends
 * setDefaultAddress with the store ID read at click time.
 */
package com.velroza.activity;

import android.view.View;

class AddHomeAddressDefaultRetryListener implements View.OnClickListener {

    final AddHomeAddressDefaultCallBack callback;

    AddHomeAddressDefaultRetryListener(AddHomeAddressDefaultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.addHomeAddressActivity.dismissNoNetDialog();
        callback.addHomeAddressActivity.setDefaultAddress(callback.addHomeAddressActivity.store.getID());
    }
}

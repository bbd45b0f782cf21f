package com.velroza.activity;

import android.view.View;

class ExchangeClickListener implements View.OnClickListener {

    final AddHomeAddressCallBack2 callback;

    ExchangeClickListener(AddHomeAddressCallBack2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.addHomeAddressActivity.dismissNoNetDialog();
        callback.addHomeAddressActivity.setDefaultAddress(callback.addHomeAddressActivity.store.getID());
    }
}

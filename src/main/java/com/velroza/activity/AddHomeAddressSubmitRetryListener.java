package com.velroza.activity;

import android.view.View;

import com.velroza.bean.KeyValue;

class AddHomeAddressSubmitRetryListener implements View.OnClickListener {
    private final AddHomeAddressCallBack parent;

    AddHomeAddressSubmitRetryListener(AddHomeAddressCallBack parent) {
        this.parent = parent;
    }


    @Override
    public void onClick(View v) {
        // Dismisses the no-network dialog, then retries addAddress with the address input and the
        // key at selectedIndex, which must index districts.
        parent.activity.dismissNoNetDialog();
        parent.activity.addAddress(parent.activity.addressInput.getText().toString(), parent.activity.districts.get(parent.activity.selectedIndex).getKey());
    }
}

package com.velroza.activity;

import android.view.View;

import com.velroza.bean.KeyValue;

class PayPasswordClickListener implements View.OnClickListener {
    private final AddHomeAddressCallBack parent;

    PayPasswordClickListener(AddHomeAddressCallBack parent) {
        this.parent = parent;
    }


    @Override
    public void onClick(View v) {
        // Dismisses the no-network dialog, then retries requestPayTel with the phone input and the
        // key at selectedPosition, which must index keyValues.
        parent.activity.dismissNoNetDialog();
        parent.activity.requestPayTel(parent.activity.phoneInput.getText().toString(), ((KeyValue) parent.activity.keyValues.get(parent.activity.selectedPosition)).getKey());
    }
}

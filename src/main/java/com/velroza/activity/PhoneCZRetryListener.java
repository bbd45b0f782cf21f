package com.velroza.activity;

import android.view.View;

/**
 * Resends the top-up with the secondTel and selectedAmount stored on the activity. The input field
 * is not read again.
 */
class PhoneCZRetryListener implements View.OnClickListener {
    final PhoneCZCallBack phoneCZCallBack;

    PhoneCZRetryListener(PhoneCZCallBack callBack) {
        phoneCZCallBack = callBack;
    }

    @Override
    public void onClick(View view) {
        phoneCZCallBack.phoneCZActivity.dismissNoNetDialog();
        phoneCZCallBack.phoneCZActivity.requestPayTel(phoneCZCallBack.phoneCZActivity.secondTel,
                phoneCZCallBack.phoneCZActivity.selectedAmount);
    }
}

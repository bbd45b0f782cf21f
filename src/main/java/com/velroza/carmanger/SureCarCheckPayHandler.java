/*
 * Handler run after a car check order succeeds: it opens the online pay screen with type 1, the
 * order fee and pay id, then closes the progress dialog and finishes the quick check screen, the
 * car manager main screen and this one.
 */
package com.velroza.carmanger;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velroza.activity.OnlinePayActivity;
import com.velroza.activity.PayOffActivity;
import com.velroza.activity.PhoneCZActivity;

class SureCarCheckPayHandler extends Handler {

    final SureCarCheckActivity activity;

    SureCarCheckPayHandler(SureCarCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent(activity, OnlinePayActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra(PayOffActivity.ORDER_FEE_KEY, activity.sum);
        intent.putExtra(PayOffActivity.ORDER_ID_KEY, activity.payId);
        intent.putExtra(PhoneCZActivity.phoneCzTag, PhoneCZActivity.phoneCzTag);
        activity.startActivity(intent);
        activity.progressDialog.cancel();
        // Both static instances are used directly, so each of those screens must have been created
        // before a message arrives.
        CarQuickCheckActivity.instance.finish();
        CarMangerMainActivity.instance.finish();
        activity.finish();
    }
}

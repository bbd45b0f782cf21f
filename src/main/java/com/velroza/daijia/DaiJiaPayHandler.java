/*
 * Handler run once a drive order succeeds: it opens the online pay screen with type 2, the fee and
 * pay id, closes the progress dialog and finishes the life helper screen, the driver intro screen
 * and the form screen.
 */
package com.velroza.daijia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velroza.activity.LifeHelperActivity;
import com.velroza.activity.OnlinePayActivity;
import com.velroza.activity.PayOffActivity;
import com.velroza.activity.PhoneCZActivity;

class DaiJiaPayHandler extends Handler {

    final DaiJiaInfoActivity activity;

    DaiJiaPayHandler(DaiJiaInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent(activity, OnlinePayActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra(PayOffActivity.ORDER_FEE_KEY, activity.sum);
        intent.putExtra(PayOffActivity.ORDER_ID_KEY, activity.payId);
        intent.putExtra(PhoneCZActivity.phoneCzTag, PhoneCZActivity.phoneCzTag);
        activity.startActivity(intent);
        activity.progressDialog.cancel();
        // Both static instances are used directly, so each screen must have been created before a
        // message arrives.
        LifeHelperActivity.instance.finish();
        DaiJiaActivity.instance.finish();
        activity.finish();
    }
}

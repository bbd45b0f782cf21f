/*
 * Handles the recharge order reply for PhoneCZActivity. When msg.what is 1 and obj is "1", it
 * opens OnlinePayActivity with type 0, sum, payId and the phoneCzTag marker; any other obj shows
 * payInfo as a long toast. The progress dialog is cancelled on both paths, and other what values
 * are ignored.
 */
package com.velroza.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 *Handler class for updating UI and quick jump to Next page
 */
class PhoneCZHandler extends Handler {

    private final PhoneCZActivity activity;

    PhoneCZHandler(PhoneCZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                if (msg.obj.toString().equals("1")) {
                    Intent i = new Intent(activity, OnlinePayActivity.class);
                    i.putExtra("type", 0);
                    i.putExtra(PayOffActivity.ORDER_FEE_KEY, activity.sum);
                    i.putExtra(PayOffActivity.ORDER_ID_KEY, activity.payId);
                    i.putExtra(PhoneCZActivity.phoneCzTag, PhoneCZActivity.phoneCzTag);
                    activity.startActivity(i);
                    activity.progressDialog.cancel();
                    // The early break skips the cancel below, so cancel is called here too.
                    break;
                } else
                    Toast.makeText(activity, activity.payInfo, Toast.LENGTH_LONG)
                            .show();
                activity.progressDialog.cancel();

                break;
        }
    }
}

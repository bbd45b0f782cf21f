/*
 * Moves from order confirmation to online payment on message 0. It starts OnlinePayActivity with
 * the activity's order type, total price and pay id, then finishes both the SNBKActivity kept in
 * its static instance field and the confirming activity, so neither stays on the back stack.
 */
package com.velroza.suning;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velroza.activity.OnlinePayActivity;
import com.velroza.activity.PayOffActivity;

class PayRedirectHandler extends Handler {
    final SNBKSureOrderActivity activity;

    PayRedirectHandler(SNBKSureOrderActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only code 0 does anything; every other message code falls to the empty default.
            case 0:
                Intent intent0 = new Intent(activity,
                        OnlinePayActivity.class);
                intent0.putExtra("type", activity.orderType);
                intent0.putExtra(PayOffActivity.ORDER_FEE_KEY,
                        activity.totalPrice);
                intent0.putExtra(PayOffActivity.ORDER_ID_KEY, activity.payId);
                activity.startActivity(intent0);
                SNBKActivity.instance.finish();
                activity.finish();
                break;

            default:
                break;
        }
    }
}

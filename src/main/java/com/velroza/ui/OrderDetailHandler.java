/*
 * Handles messages posted back to the order detail screen; only what 0 is acted on, and every
 * other code is ignored.
 */
package com.velroza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velroza.bean.ToastUtils;

class OrderDetailHandler extends Handler {
    final OrderDetailActivity activity;

    OrderDetailHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            // Shows a short toast, returns RESULT_OK to the caller with the order's pay id under
            // "DeletePayId", and closes the screen. setResult must come before finish for the
            // caller to receive the result.
            case 0:
                ToastUtils.showShort("收货成功");
                intent = new Intent();
                intent.putExtra("DeletePayId", activity.orders.getPayid());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            default:
                break;
        }
    }
}

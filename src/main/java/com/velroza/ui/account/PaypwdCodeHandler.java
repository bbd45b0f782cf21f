/*
 * Drives the pay-password screen from the main thread by message code. Code 0 ends the flow with a
 * toast, 2 locks the get-code button and starts a countdown, and 1 is one tick of that countdown.
 * Each tick reposts itself every second on activity.handler until it runs out. State lives on the
 * activity in countdownSeconds and getCodeButton.
 */
package com.velroza.ui.account;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;

class PaypwdCodeHandler extends Handler {
    final UserPaypwdActivity activity;

    PaypwdCodeHandler(UserPaypwdActivity act) {
        activity = act;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.progressBar.setVisibility(View.INVISIBLE);
                // msg.obj must be set for code 0, since toString() is called on it; both this
                // activity and the login screen are then finished.
                com.velroza.bean.ToastUtils.showShort(msg.obj.toString());

                LoginActivity.instance.finish();
                activity.finish();
                break;
            case 1:
                activity.getCodeButton
                        .setText(activity.countdownSeconds + "秒以后\n重新获取");
                activity.countdownSeconds--;

                if (activity.countdownSeconds > 0) {
                    Message msg2 = activity.handler.obtainMessage(1);
                    activity.handler.sendMessageDelayed(msg2, 1000);
                } else {
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.setTextColor(Color
                            .parseColor("#FFFFFF"));
                    activity.getCodeButton.setText("重新获取");
                    activity.getCodeButton
                            .setBackgroundResource(R.color.orange_fa8232);
                    // Reset so the next countdown starts from 180 again.
                    activity.countdownSeconds = 180;
                }
                break;
            case 2:
                // disable the button and start the resend countdown
                activity.getCodeButton.setEnabled(false);
                activity.getCodeButton.setTextColor(Color
                        .parseColor("#c1c1c1"));
                activity.getCodeButton
                        .setBackgroundResource(R.color.grey_f5f5f5);
                activity.handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }
}

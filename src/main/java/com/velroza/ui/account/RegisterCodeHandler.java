/*
 * Uses the same message scheme as the pay-password handler, for the registration screen. Code 0
 * hides the progress bar, shows msg.obj in a long toast and closes both the login and registration
 * screens. Code 2 greys out and disables getVerifyCodeText, then starts the countdown. Code 1
 * shows the remaining seconds, decrements, and reposts itself on registerHandler every 1000 ms.
 */
package com.velroza.ui.account;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;

class RegisterCodeHandler extends Handler {
    final RegisterActivity activity;

    RegisterCodeHandler(RegisterActivity act) {
        activity = act;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(activity, msg.obj.toString(),
                        Toast.LENGTH_LONG).show();

                // LoginActivity.instance must be non-null here, as finish() is called on it
                // directly.
                LoginActivity.instance.finish();
                activity.finish();
                break;
            case 1:
                activity.getVerifyCodeText
                        .setText(activity.countdownSeconds + "秒以后\n重新获取");
                activity.countdownSeconds--;

                // With countdownSeconds at 1 the label shows 1, the counter drops to 0, and the
                // else branch restores the orange, enabled button at once.
                if (activity.countdownSeconds > 0) {
                    Message msg2 = activity.registerHandler.obtainMessage(1);
                    activity.registerHandler.sendMessageDelayed(msg2, 1000);
                } else {
                    activity.getVerifyCodeText.setEnabled(true);
                    activity.getVerifyCodeText.setTextColor(Color
                            .parseColor("#FFFFFF"));
                    activity.getVerifyCodeText.setText("重新获取");
                    activity.getVerifyCodeText
                            .setBackgroundResource(R.color.orange_fa8232);
                    // The next countdown restarts from 180.
                    activity.countdownSeconds = 180;
                }
                break;
            case 2:
                // disable the button and start the resend countdown
                activity.getVerifyCodeText.setEnabled(false);
                activity.getVerifyCodeText.setTextColor(Color
                        .parseColor("#c1c1c1"));
                activity.getVerifyCodeText
                        .setBackgroundResource(R.color.grey_f5f5f5);
                activity.registerHandler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }
}

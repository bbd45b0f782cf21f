/*
 * Drives the find-password screen from posted messages. Message 0 opens the change-password
 * screen, message 2 greys out and disables the get-code button and starts the countdown, and
 * message 1 is the countdown tick that reposts itself every second until it enables the button
 * again.
 */
package com.velroza.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.velroza.R;

class FindPswHandler extends Handler {
    final FindPswActivity activity;

    FindPswHandler(FindPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(activity,
                        ChangePswForFindActivity.class);
                // The "tel" extra carries pendingPhone, which holds the phoneEdit text.
                intent.putExtra("tel", activity.pendingPhone);
                activity.startActivity(intent);
                break;
            case 1:
                // The text is set before the decrement. Starting from 180, the button reads 180
                // down to 2, because in the tick that shows 1 the counter drops to 0 and the reset
                // text replaces it in the same call.
                activity.getCodeText.setText(activity.countdownSeconds + "秒以后\n重新获取");
                activity.countdownSeconds--;
                if (activity.countdownSeconds > 0) {
                    Message m = activity.timerHandler
                            .obtainMessage(1);
                    activity.timerHandler.sendMessageDelayed(m, 1000);
                } else {
                    activity.getCodeText.setEnabled(true);
                    activity.getCodeText.setTextColor(Color
                            .parseColor("#FFFFFF"));
                    activity.getCodeText.setText("重新获取");
                    activity.getCodeText
                            .setBackgroundResource(R.color.orange_fa8232);
                    // Reset here so the next countdown starts again from 180.
                    activity.countdownSeconds = 180;
                }
                break;
            case 2:
                activity.getCodeText.setEnabled(false);
                activity.getCodeText.setTextColor(Color
                        .parseColor("#c1c1c1"));
                activity.getCodeText
                        .setBackgroundResource(R.color.grey_f5f5f5);
                // The first tick runs at once. Later ticks follow one second apart through
                // sendMessageDelayed.
                activity.timerHandler.sendEmptyMessage(1);
                break;
        }
    }
}

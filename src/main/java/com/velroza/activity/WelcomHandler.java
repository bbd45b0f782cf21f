package com.velroza.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;


class WelcomHandler extends Handler {

    final WelcomActivity activity;

    WelcomHandler(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 0 comes from WelcomeSplashRunnable on first start and opens the guide on
            // the handler's thread.
            case 0:

                Intent intent = new Intent(activity, ViewPaperActivity.class);
                activity.startActivity(intent);
                activity.finish();

                break;

            default:
                break;
        }
    }
}

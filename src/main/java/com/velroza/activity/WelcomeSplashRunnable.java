/*
 * Waits for the splash delay, then picks the next screen: after about a second it either marks the
 * first start as over and asks the activity's handler to open the guide, or opens MainActivity
 * directly and closes the splash.
 */
package com.velroza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velroza.ui.MainActivity;

class WelcomeSplashRunnable implements Runnable {

    final WelcomActivity activity;

    WelcomeSplashRunnable(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // An interrupt only prints the stack trace and cuts the wait short; the routing below
            // still runs.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (activity.isFirstStart()) {
            SharedPreferences preferences = activity.getSharedPreferences("firstStart", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("isFirst", false);
            edit.commit();
            activity.handler.sendEmptyMessage(0);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("notFirst", "notFirst");
            activity.startActivity(intent);
            activity.finish();
        }
    }
}

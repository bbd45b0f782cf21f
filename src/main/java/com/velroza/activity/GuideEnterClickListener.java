/*
 * Ends the guide when its enter button is tapped: it records in the "firstStart" preferences that
 * the first start is over, then opens MainActivity and closes the guide activity reached through
 * the page listener.
 */
package com.velroza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.velroza.ui.MainActivity;

class GuideEnterClickListener implements View.OnClickListener {

    final GuidePageChangeListener callback;

    GuideEnterClickListener(GuidePageChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences preferences = callback.activity.getSharedPreferences("firstStart", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirst", false);
        // commit writes synchronously, so the flag is stored before MainActivity starts;
        // WelcomeSplashRunnable writes the same file and key.
        editor.commit();
        Intent intent = new Intent(callback.activity, MainActivity.class);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}

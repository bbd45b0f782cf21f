/*
 * Loads the URL carried in a message's obj into ShiYiActivity's web view, whatever the message
 * code; messages with a null obj are ignored.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

class ShiYiHandler extends Handler {
    final ShiYiActivity shiYiActivity;

    ShiYiHandler(ShiYiActivity activity) {
        shiYiActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            shiYiActivity.webView.loadUrl(msg.obj.toString());
        }
    }
}

/*
 * Handles the reset-password result posted as message 0. A result of "1" clears the login cache,
 * finishes the login and find-password screens through their static instances, and switches the
 * main screen to page 0 before this screen closes.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

import com.velroza.ui.MainActivity;

class ChangePswForFindHandler extends Handler {
    final ChangePswForFindActivity activity;

    ChangePswForFindHandler(ChangePswForFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //重置密码返回结果
            case 0:
                // Any other result leaves every screen open. msg.obj and both static instances
                // must be non-null when the result is "1".
                if (msg.obj.toString().equals("1")) {
                    activity.clearLoginCache();
                    LoginActivity.instance.finish();
                    FindPswActivity.instance.finish();
                    MainActivity.selectPage(0);
                    activity.finish();
                }

                break;
        }
    }
}

/*
 * Decides on the main thread whether to start an update flow, using a version code already stored
 * in a static field before the message is sent.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velroza.bean.UpdateManager;

/**
 * Main-thread handler for the update check. Message 0 compares the installed version code with
 * SettingActivity.serverVersionCode.
 */
class SettingUpdateHandler extends Handler {
    final SettingActivity settingActivity;

    SettingUpdateHandler(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int httpVersionCode = SettingActivity.serverVersionCode;
                // A new UpdateManager is built on each message and kept in updateChecker.
                settingActivity.updateChecker = new UpdateManager(settingActivity.context, settingActivity.versionName);
                // Only a strictly lower installed code starts checkUpdate; equal codes, such as 5
                // installed against 5 from the server, show the up-to-date toast.
                if (UpdateManager.getVersionCode(settingActivity.context) < httpVersionCode) {
                    settingActivity.updateChecker.checkUpdate();
                } else {
                    Toast.makeText(settingActivity.context, "您使用的已是最新版本!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

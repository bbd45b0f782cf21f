package com.velroza.ui.main;

import com.velroza.ui.VersionCheckTask;

import org.json.JSONObject;

/**
 * 更新检测: asks the server for the latest version (a=getVersion, answer
 * {"status":1,"data":{"code":int,"name":String}}), keeps its code in HomeActivity.latestVersionCode and
 * its name in latestVersionName, then sends message 3. A failed request sends nothing.
 */
class HomeVersionCheckTask implements Runnable {
	final HomeActivity activity;

	HomeVersionCheckTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			JSONObject data = VersionCheckTask.latestVersion();
			if (data != null) {
				HomeActivity.latestVersionCode = data.getInt("code");
				activity.latestVersionName = data.getString("name");
				activity.handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

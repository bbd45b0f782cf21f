package com.velroza.ui.main;

import com.velroza.ui.BackgroundLoadTask;

import org.json.JSONObject;

/**
 * 更新检测: asks the server for the latest version (a=getVersion, answer
 * {"status":1,"data":{"code":int,"name":String}}), keeps its code in HomeActivity.retryCount and
 * its name in versionURL, then sends message 3. A failed request sends nothing.
 */
class BannerLoadTask implements Runnable {
	final HomeActivity activity;

	BannerLoadTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			JSONObject data = BackgroundLoadTask.latestVersion();
			if (data != null) {
				HomeActivity.retryCount = data.getInt("code");
				activity.versionURL = data.getString("name");
				activity.handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

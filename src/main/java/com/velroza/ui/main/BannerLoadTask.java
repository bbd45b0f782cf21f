package com.velroza.ui.main;

import com.selsatix.utils.HttpUtils;
import com.velroza.config.AppConfig;

import java.util.HashMap;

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
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", AppConfig.SIGN_KEY);
		params.put("a", "getVersion");
		try {
			JSONObject json = new JSONObject(HttpUtils.doPost(AppConfig.BASE_URL_PREFIX, params));
			if (json.get("status").equals(AppConfig.VERSION)) {
				JSONObject data = json.getJSONObject("data");
				HomeActivity.retryCount = data.getInt("code");
				activity.versionURL = data.getString("name");
				activity.handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

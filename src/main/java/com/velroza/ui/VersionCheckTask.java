package com.velroza.ui;

import com.selsatix.utils.HttpUtils;
import com.velroza.config.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 更新检测: asks the server for the latest version (a=getVersion, answer
 * {"status":1,"data":{"code":int,"name":String}}), keeps its code in HomeFragment.savedVersionCode and
 * its name in latestVersionName, then sends message 3. A failed request sends nothing.
 */
public class VersionCheckTask implements Runnable {
	final HomeFragment fragment;

	VersionCheckTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	/** The latest version's data ({code, name}), or null when the server doesn't give it. */
	public static JSONObject latestVersion() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", AppConfig.SIGN_KEY);
		params.put("a", "getVersion");
		JSONObject json = new JSONObject(HttpUtils.doPost(AppConfig.BASE_URL_PREFIX, params));
		return json.get("status").equals(AppConfig.SUCCESS_STATUS) ? json.getJSONObject("data") : null;
	}

	@Override
	public void run() {
		try {
			JSONObject data = latestVersion();
			if (data != null) {
				HomeFragment.savedVersionCode = data.getInt("code");
				fragment.latestVersionName = data.getString("name");
				fragment.handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

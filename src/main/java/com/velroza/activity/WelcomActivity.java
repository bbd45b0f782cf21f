/*
 * Welcome screen that, on creation, shows its layout, starts a splash task on a background thread,
 * and fires FinalHttp requests. It uploads a device id on first start, then requests the default
 * postage and the service phone. The parse methods take raw response text and compare the JSON
 * "status" with AppConfig.SUCCESS_STATUS. On a match they store the "data" string in a preferences
 * file named after its key. Malformed JSON only prints a stack trace and saves nothing.
 */
package com.velroza.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.velroza.bean.InstallationId;
import com.velroza.config.AppConfig;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomActivity extends BaseActivity2 {

	final void saveServicePhone(String stringResult) {
		try {
			// 解析json数据
			if (new JSONObject(stringResult).get("status").equals(AppConfig.SUCCESS_STATUS)) { // 判断状态是否一样
				String servicePhone = new JSONObject(stringResult).getString("data");
				// 将客服电话保存
				SharedPreferences sp = getSharedPreferences("servicePhone", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();// 获取编辑器
				editor.putString("servicePhone", servicePhone);
				// commit writes synchronously, so the value is stored by the time this returns.
				editor.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void savePostage(String stringResult) {
		try {
			// 解析json数据
			if (new JSONObject(stringResult).get("status").equals(AppConfig.SUCCESS_STATUS)) { // 判断状态是否一样
				String postage = new JSONObject(stringResult).getString("data");
				// 将邮费保存
				SharedPreferences sp = getSharedPreferences("postage", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();// 获取编辑器
				editor.putString("postage", postage);
				editor.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void logResult(String stringResult) {
		try {
			// 解析json数据
			if (new JSONObject(stringResult).get("status").equals(AppConfig.SUCCESS_STATUS)) {
				Log.i("WelcomActivity", "SUCCESS");
			} else {
				Log.i("WelcomActivity", "FAIL");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	Handler handler = new WelcomHandler(this);

	private void fetchServiceTel() {
		String url = AppConfig.TOKEN_QUERY + "a=serviceTel";
		FinalHttp http = new FinalHttp();
		http.get(url, new WelcomeServiceTelCallBack(this));
	}

	private void fetchDefPostage() {
		String url = AppConfig.TOKEN_QUERY + "a=defPostage";
		FinalHttp http = new FinalHttp();
		http.get(url, new WelcomePostageCallBack(this));
	}

	final boolean isFirstStart() {
		SharedPreferences sp = getSharedPreferences("firstStart", MODE_PRIVATE);
		// Defaults to true when the flag was never written; this class never writes it.
		return sp.getBoolean("isFirst", true);
	}

	private void uploadDeviceInfo() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = null;
		try {
			deviceId = tm.getDeviceId().toString();
		} catch (Exception e) {
			// Any failure reading the telephony id, such as a missing permission or a null id,
			// falls back to the installation id.
			deviceId = InstallationId.getInstallationId(getApplicationContext());
		}
		String url = AppConfig.BASE_URL_PREFIX;

		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("a", "andrAppNum");
		ajaxParams.put("token", AppConfig.SIGN_KEY);
		ajaxParams.put("card", deviceId);
		FinalHttp http = new FinalHttp();
		http.post(url, ajaxParams, new WelcomeDeviceInfoCallBack(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcom);
		MobclickAgent.updateOnlineConfig(this);
		AnalyticsConfig.enableEncrypt(true);
		// The splash task runs on its own thread, so the requests below start without waiting for
		// it.
		new Thread(new WelcomeSplashRunnable(this)).start();
		if (isFirstStart()) {
			uploadDeviceInfo();
		}
		fetchDefPostage();
		fetchServiceTel();

	}

}

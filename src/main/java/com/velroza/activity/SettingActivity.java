/*
 * Shows the combined size of the internal and external cache directories and the installed version
 * name, and sends the three rows' clicks through onClick. checkVersion asks the server for its
 * latest version; on success it stores the code and name and messages handler, and on failure it
 * shows the no-network dialog. onRetry repeats the check.
 */
package com.velroza.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velroza.bean.UpdateManager;
import com.velroza.config.AppConfig;

import java.io.File;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置: clear the cache (SettingClearCacheListener), check for a new version (the server's
 * version code goes to serverVersionCode, then SettingUpdateHandler compares it) and open feedback.
 */
public class SettingActivity extends BaseActivity2 {

	/** 服务器上的最新版本号 */
	static int serverVersionCode;
	/** 服务器上的最新版本名, 用于下载地址 */
	String versionName;
	UpdateManager updateChecker;
	FinalBitmap bitmapLoader;
	TextView cacheSizeView;
	Dialog clearCacheDialog;
	Handler handler = new SettingUpdateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initTitleBar("设置");
		bitmapLoader = bitmapUtils;
		cacheSizeView = (TextView) findViewById(R.id.setting_cache_size);
		// The sum is divided in float, e.g. 3,145,728 bytes gives 3,145,728 / 1024 / 1024 = 3.00,
		// shown as "3.00MB"; a null external cache directory counts as 0.
		cacheSizeView.setText(String.format("%.2fMB",
				(dirSize(getCacheDir()) + dirSize(getExternalCacheDir())) / 1024f / 1024f));
		((TextView) findViewById(R.id.setting_version)).setText("V"
				+ UpdateManager.getVersionName(context));
		findViewById(R.id.setting_clear_cache).setOnClickListener(this);
		findViewById(R.id.setting_check_update).setOnClickListener(this);
		findViewById(R.id.setting_feedback).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_clear_cache:
			showClearCacheDialog();
			break;
		case R.id.setting_check_update:
			checkVersion();
			break;
		case R.id.setting_feedback:
			openActivity(FeedBackActivity.class);
			break;
		default:
			// Any other view id goes to BaseActivity2's handler.
			super.onClick(view);
			break;
		}
	}

	private void showClearCacheDialog() {
		clearCacheDialog = new Dialog(this, R.style.MyDialog);
		clearCacheDialog.setContentView(R.layout.my_dialog);
		((TextView) clearCacheDialog.findViewById(R.id.dialog_title)).setText("清除缓存");
		((TextView) clearCacheDialog.findViewById(R.id.dialog_msg)).setText("确定清除缓存吗？");
		Button btnOK = (Button) clearCacheDialog.findViewById(R.id.dialog_button_ok);
		Button btnCancel = (Button) clearCacheDialog.findViewById(R.id.dialog_button_cancel);
		btnOK.setText("确定");
		btnCancel.setText("取消");
		// One listener serves both buttons, so it has to tell OK from cancel by the clicked view.
		View.OnClickListener listener = new SettingClearCacheListener(this);
		btnOK.setOnClickListener(listener);
		btnCancel.setOnClickListener(listener);
		clearCacheDialog.show();
	}

	/**
	 * GET a=getVersion: {"status":1,"data":{"code":int,"name":String}}.
	 */
	void checkVersion() {
		new FinalHttp().get(AppConfig.TOKEN_QUERY + "a=getVersion", new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				showNoNetDialog();
				reloadButton.setOnClickListener(clickListener);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t.toString());
					// equals compares the parsed object, so its type must match SUCCESS_STATUS: an
					// Integer 1 does not equal a String "1", and the reply would then be ignored.
					if (json.get("status").equals(AppConfig.SUCCESS_STATUS)) {
						JSONObject data = json.getJSONObject("data");
						// Both values are set before the message goes out, so the handler reads
						// the new code and name; the static code outlives this activity instance.
						serverVersionCode = data.getInt("code");
						versionName = data.getString("name");
						handler.sendEmptyMessage(0);
					}
				} catch (JSONException e) {
					// A malformed body or missing key only logs, with no dialog and no handler
					// message.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onRetry() {
		checkVersion();
	}

	/**
	 * Adds file lengths recursively; a null or non-directory argument returns 0, e.g. a 100-byte
	 * file plus a subfolder holding a 50-byte file gives 150.
	 */
	private static long dirSize(File dir) {
		long size = 0;
		if (dir != null && dir.isDirectory()) {
			for (File child : dir.listFiles()) {
				size += child.isDirectory() ? dirSize(child) : child.length();
			}
		}
		return size;
	}
}

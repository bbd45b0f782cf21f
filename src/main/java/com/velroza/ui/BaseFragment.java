/*
 * Base fragment that sets up shared state in onCreate: the host activity, the application object,
 * the screen size and a configured image loader. It then offers subclasses helpers for finding
 * views, starting activities, reading the stored login values, and showing a loading dialog or a
 * no-network dialog. Any helper that uses context or activity needs onCreate to have run first.
 * Each dialog lives in one field and is reused while that field is non-null; dismissing it clears
 * the field, so the next show builds a fresh one.
 */
package com.velroza.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.application.LianApplication;
import com.velroza.bean.DetailInfo;
import com.velroza.myselfview.ProgressDialog2;

import net.tsz.afinal.FinalBitmap;

/**
 * @功能说明
 * 提供fragmet需要用到的公用方法
 * 在fragment中初始化一些常用的参数
 * 供子frag调用
 */

public class BaseFragment extends Fragment {

	public LianApplication app;
	public int screenWidth;
	public int screenHeight;
	protected Context context;
	protected FragmentActivity activity;
	public Dialog noNetDialog = null;
	public Button reloadButton;
	public ProgressDialog2 loadingDialog;
	public FinalBitmap bitmapLoader;
	public View.OnClickListener reloadListener = new ReloadClickListener(this);
	
	/**
	 * Replaces the alpha byte of an ARGB color with pf scaled to 0–255 and clamped. For example,
	 * pf 0.5 gives (int)127.5 = 127, so 0x7F000000 is ORed onto the RGB bits, while pf 1.5 gives
	 * 382, which is clamped to 255.
	 */
	public static int withAlpha(float pf, int originalColor) {
	    int alpha = (int)(pf * 255); 
	    alpha = Math.min(255, Math.max(0, alpha)) << 24;
	    originalColor &= 0xFFFFFF;
	    return (originalColor | alpha);
	}
	
	//查找控件
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int resId) {
		// Searches the whole activity's view tree, not this fragment's own view, so onCreate must
		// have set activity. A wrong T fails with ClassCastException where the result is assigned.
		return (T) activity.findViewById(resId);
	}

	//查找控件
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewIn(View view, int resId) {
		return (T) view.findViewById(resId);
	}
	
	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	protected void openActivity(Class<?> pClass) {
		openActivityWithExtras(pClass, null);
	}

	protected void openActivityWithExtras(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), pClass);

		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}
	
	public void showLoading(String message) {
		// The message is set only when the dialog is first built, so a later call with different
		// text still shows the old message until dismissLoading clears the field.
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog2.show(context);
			loadingDialog.setCancelable(true);
			loadingDialog.setMessage(message);
		}
		loadingDialog.show();
	}
	
	public void showNoNetDialog () {
		if (noNetDialog == null) {
			noNetDialog = new Dialog(context, R.style.MyDialog);
			noNetDialog.setContentView(R.layout.no_net_dialog);
			noNetDialog.setCancelable(true);
			noNetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// The field is cleared only if the cancelled dialog is still the current one,
					// so a newer dialog held there is not dropped.
					if (noNetDialog == dialog) {
						noNetDialog = null;
					}
				}
			});
			noNetDialog.show();
			reloadButton = (Button) noNetDialog.findViewById(R.id.reload_bt);
		}
	}
	
	/**
	 * Precondition: showNoNetDialog must already have created the dialog, because the field is
	 * used without a null check.
	 */
	public void dismissNoNetDialog() {
		noNetDialog.cancel();
		noNetDialog = null;
	}
	
	public void onDataReloading() {
		
	}
	
	public DetailInfo getUserInfo() {
		DetailInfo detailInfo = new DetailInfo();
		SharedPreferences preferences = context.getSharedPreferences(LoginActivity.prefsName, Context.MODE_PRIVATE);
		// Each value is null when its key was never saved; the name slot holds the value stored
		// under uniqueIdKey.
		detailInfo.setMobile(preferences.getString(LoginActivity.loginIdKey, null));
		detailInfo.setAvatar(preferences.getString(LoginActivity.loginPswKey, null));
		detailInfo.setName(preferences.getString(LoginActivity.uniqueIdKey, null));
		return detailInfo;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		app = (LianApplication)activity.getApplication();
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		bitmapLoader = FinalBitmap.create(context);
		bitmapLoader.configDiskCacheSize(1024*10);
		bitmapLoader.configMemoryCacheSize(5);
		bitmapLoader.configLoadingImage(R.drawable.img_loading);
		bitmapLoader.configLoadfailImage(R.drawable.img_loading);
		bitmapLoader.configRecycleImmediately(false);
	}
}

/*
 * Base screen that, on creation, records the application object and the screen size and sets up a
 * FinalBitmap image loader, then gives subclasses shared helpers. The helpers bind the title bar,
 * look up typed views, launch activities, and read intent extras. They also manage a loading
 * dialog and a no-network dialog, each built lazily and dropped again on dismiss. Every resume and
 * pause is reported to Umeng analytics. Subclasses may override onRetry, and clickListener is
 * built at construction with this activity.
 */
package com.velroza.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.application.LianApplication;
import com.velroza.bean.DetailInfo;
import com.velroza.bean.StatusBarUtil;
import com.velroza.myselfview.ProgressDialog2;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import net.tsz.afinal.FinalBitmap;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	// android UI
	/** 无网络对话框里的重新加载按钮 */
	public Button reloadButton;
	/** 标题栏的返回按钮 */
	protected ImageView backButton;
	protected TextView titleText;
	protected TextView rightText;
	/**
	 * Null until showNoNetDialog first runs, and set back to null by dismissNoNetDialog.
	 */
	public Dialog noNetDialog = null;
	/** 加载进度对话框 */
	public ProgressDialog2 loadingDialog;
	// data
	/** 上下文Context */
	public Context context;
	/** 屏幕宽度 */
	public int screenWidth;
	/** 屏幕高度 */
	public int screenHeight;
	/** 图片加载对象 */
	public FinalBitmap bitmapUtils;
	/**
	 * Set in onCreate by casting getApplication(), so it is null before onCreate runs.
	 */
	public LianApplication app;
	/** 状态栏工具 */
	public StatusBarUtil statusBarUtil = new StatusBarUtil();
	/** 按钮监听 */
	public View.OnClickListener clickListener = new NoNetRetryClickListener(this);

	/** 将透明度(0~1)合成到颜色的最高字节 */
	public static int withAlpha(float alpha, int color) {
		// Keeps the low 24 colour bits and puts alpha*255, truncated and clamped to 0..255, in the
		// top byte; alpha 0.5 gives 127, so 0xFF336699 becomes 0x7F336699, and alpha 1.5 clamps to
		// 255.
		return 0xFFFFFF & color | Math.min(255, Math.max(0, (int) (255.0F * alpha))) << 24;
	}

	/**
	 * Empty hook that subclasses override to reload their data; this class never calls it.
	 */
	public void onRetry() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the title bar back button is handled; initTitleBar registers this activity as its
		// listener, and any other id falls through with no effect.
		case R.id.titlebar_iv_back:
			finish();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		app = (LianApplication) this.getApplication();
		// 获取屏幕长宽
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Both sizes are in pixels and are read once here; subclasses use them for layout
		// arithmetic.
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

		bitmapUtils = FinalBitmap.create(this);
		bitmapUtils.configDiskCacheSize(5);// 设置缓存
		bitmapUtils.configMemoryCacheSize(5);
		bitmapUtils.configLoadingImage(R.drawable.img_loading);
		// The same placeholder drawable is shown while an image loads and when loading fails.
		bitmapUtils.configLoadfailImage(R.drawable.img_loading);
		bitmapUtils.configRecycleImmediately(false);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng pairs this call with the onResume call below to time each page session.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 返回View的子对象
	 * 
	 * @param viewId
	 * @return
	 */
	public <T extends View> T findView(int viewId) {
		// Unchecked cast: a wrong T only surfaces as a ClassCastException where the result is
		// assigned.
		return (T) super.findViewById(viewId);
	}

	/**
	 * 返回View的子对象
	 * 
	 * @param parent
	 * @param viewId
	 * @return
	 */
	public <T extends View> T findViewIn(View parent, int viewId) {
		return (T) parent.findViewById(viewId);
	}

	/**隐藏ProgressDialog2   */
	public void dismissLoading() {
		if (this.loadingDialog != null) {
			// Clearing the field makes the next showLoading build a fresh dialog carrying its new
			// message.
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
	}

	/**
	 *跳转到Activity 
	 * @param destActivity 要加载的Activity
	 */
	public void openActivity(Class<?> destActivity) {
		openActivityWithBundle(destActivity, null);
	}

	/**
	 * 传入要加载的Activity和Bundle对象
	 * @param destActivity 要加载的Activity
	 * @param bundle 参数数据
	 */
	public void openActivityWithBundle(Class<?> destActivity, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, destActivity);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivity(intent);
	}

	protected void openActivityForResult(Class<?> destActivity, Bundle bundle, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, destActivity);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	/**加载进度  */
	public void showLoading(String message) {
		// The message is applied only when the dialog is created; while one is kept, later calls
		// reshow it with the old message until dismissLoading clears it.
		if (this.loadingDialog == null) {
			this.loadingDialog = ProgressDialog2.show(this);
			this.loadingDialog.setCancelable(true);
			this.loadingDialog.setMessage(message);
		}
		this.loadingDialog.show();
	}

	/** 显示无网络对话框 */
	public void showNoNetDialog() {
		// A dialog that is already showing is left alone; otherwise a new one replaces the field
		// and reloadButton is re-fetched from it, with no listener attached here.
		if (noNetDialog == null || !noNetDialog.isShowing()) {
			noNetDialog = new Dialog(BaseActivity.this, R.style.MyDialog);
			noNetDialog.setContentView(R.layout.no_net_dialog);
			noNetDialog.setCancelable(true);
			noNetDialog.show();
			reloadButton = (Button) noNetDialog.findViewById(R.id.reload_bt);

		}
	}

	/**绑定页面头根据页面的不同进行不同的头名称设置  */
	public void initTitleBar(String titleText1) {
		// Must run after setContentView, since all three ids are looked up in the current layout;
		// a layout lacking the back button or title view fails with a NullPointerException.
		this.backButton = ((ImageView) findView(R.id.titlebar_iv_back));
		this.titleText = ((TextView) findView(R.id.titlebar_tv_title));
		this.rightText = ((TextView) findView(R.id.titlebar_tv_right));
		this.backButton.setOnClickListener(this);
		this.titleText.setText(titleText1);
	}
	
	protected <V extends Serializable> V getSerializableArg(String key) {
		Serializable value = getIntent().getSerializableExtra(key);
		return (V) value;
	}
	/** 隐藏无网络对话框 */
	public void dismissNoNetDialog() {
		// Expects a dialog created by showNoNetDialog; cancel also dismisses it.
		noNetDialog.cancel();
		noNetDialog = null;
	}

	protected String getStringArg(String key) {
		String value = getIntent().getStringExtra(key);
		return value;
	}
	
	
	/**
	 * 获取存储在本地个人的详细数据信息
	 */
	public DetailInfo getUserInfo() {
		// Fills a DetailInfo from the preferences stored under LoginActivity's keys; any key never
		// saved leaves its field null.
		DetailInfo u = new DetailInfo();
		SharedPreferences sharePre = this.getSharedPreferences(LoginActivity.prefsName, Context.MODE_PRIVATE);

		// 获取登录后存入的id,psw
		String id = sharePre.getString(LoginActivity.loginIdKey, null);
		String psw = sharePre.getString(LoginActivity.loginPswKey, null);
		String unid = sharePre.getString(LoginActivity.uniqueIdKey, null);
		u.setMobile(id);
		u.setAvatar(psw);
		u.setName(unid);
		return u;

	}
}

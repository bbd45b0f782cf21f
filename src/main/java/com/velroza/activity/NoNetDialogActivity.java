/*
 * Base activity that supplies a single no-network dialog with a reload button, the screen size in
 * pixels, a configured image loader and analytics pause and resume calls. Subclasses call
 * showNoNetDialog on failure, wire reloadButton, and override onReload to serve the default retry
 * path through reloadClickListener.
 */
package com.velroza.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.velroza.application.LianApplication;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalBitmap;

/**
 * 用于添加"无网络,点击重试"对话框
 */
public class NoNetDialogActivity extends com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity {
	public LianApplication app;
	public Dialog noNetDialog = null;
	public Button reloadButton;
	/**
	 * Default listener for reloadButton; it closes the dialog and then calls onReload.
	 */
	public View.OnClickListener reloadClickListener = new DismissNoNetDialogClickListener(
			this);
	public int screenHeight;
	public int screenWidth;
	public FinalBitmap bitmapLoader;

	/**
	 * 子类根据需要重写此方法,即实现按下"重试"按钮后继续访问网络的方法
	 */
	public void onReload() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (LianApplication) this.getApplication();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		// The pixel sizes are read once in onCreate, so they are zero before it runs.
		screenHeight = localDisplayMetrics.heightPixels;
		screenWidth = localDisplayMetrics.widthPixels;
		bitmapLoader = FinalBitmap.create(this);// 初始化FinalBitmap模块
		// The same placeholder image is shown while loading and on failure.
		bitmapLoader.configLoadingImage(R.drawable.img_loading);// 正在加载时设置默认图片
		bitmapLoader.configLoadfailImage(R.drawable.img_loading);// 加载失败时设置默认图片
		bitmapLoader.configRecycleImmediately(false);// 设置为不立即回收图片
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 显示提示"无网络,点击重试对话框"
	 */
	public void showNoNetDialog() {
		// Only one dialog exists at a time; while noNetDialog is non-null, further calls neither
		// rebuild it nor change reloadButton.
		if (noNetDialog == null) {
			noNetDialog = new Dialog(this, R.style.MyDialog);
			noNetDialog.setContentView(R.layout.no_net_dialog);
			noNetDialog.setCancelable(true);
			noNetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Only the current dialog clears the field, so a cancel from an older dialog
					// cannot null a newer one.
					if (noNetDialog == dialog) {
						noNetDialog = null;
					}
				}
			});
			noNetDialog.show();
			// reloadButton is looked up after show and is reassigned only when a new dialog is
			// built.
			reloadButton = (Button) noNetDialog.findViewById(R.id.reload_bt);
		}
	}

	/**
	 * 关闭"无网络,点击重试对话框"
	 */
	public void dismissNoNetDialog() {
		// Requires an existing dialog: with noNetDialog null this throws NullPointerException.
		// Cancelling also runs the cancel listener set above.
		noNetDialog.cancel();
		noNetDialog = null;
	}
}

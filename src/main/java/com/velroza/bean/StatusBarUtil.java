package com.velroza.bean;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Status bar helper: lets a screen's content reach under a translucent status bar.
 */
public class StatusBarUtil {

	public void setTranslucentStatusBar(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
}

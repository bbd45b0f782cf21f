/*
 * Closes any showing pop-up on touch without consuming the event.
 */
package com.velroza.activity;

import android.view.MotionEvent;
import android.view.View;

class LiAnSuperMarketTouchListener implements View.OnTouchListener {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketTouchListener(LiAnSuperMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// 触摸时关闭正在显示的弹出窗口
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			// Clearing the field makes later touches skip the check until a new window is
			// assigned.
			activity.popupWindow = null;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}

/*
 * Closes a showing sort popup on any touch and clears the reference; returning false leaves the
 * touch unconsumed for the view.
 */
package com.velroza.carmanger;

import android.view.MotionEvent;
import android.view.View;

/**
 * 排序下拉菜单触摸监听，触摸时关闭菜单
 */
class PopupTouchListener implements View.OnTouchListener {

	final CarMarketActivity activity;
	PopupTouchListener(CarMarketActivity carMarketActivity) {
		activity = carMarketActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.sortPopup != null && activity.sortPopup.isShowing()) {
			activity.sortPopup.dismiss();
			activity.sortPopup = null;
		}
		return false;
	}
}

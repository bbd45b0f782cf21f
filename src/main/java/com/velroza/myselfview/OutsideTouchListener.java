/*
 * Dismisses the given GoodsAttPopup on any touch while it is showing. It returns false, so the
 * event is not consumed.
 */
package com.velroza.myselfview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸弹窗视图时关闭弹窗
 */
class OutsideTouchListener implements View.OnTouchListener {

	final GoodsAttPopup popup;

	OutsideTouchListener(GoodsAttPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (popup.isShowing()) {
			popup.dismiss();
		}
		return false;
	}
}

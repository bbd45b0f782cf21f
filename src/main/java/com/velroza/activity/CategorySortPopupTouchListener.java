/*
 * Closes the sort popup on any touch of its view and clears the field.
 */
package com.velroza.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 显示排序列表的View的触摸监听器
 */
class CategorySortPopupTouchListener implements View.OnTouchListener{
	
final CategoryActivity activity;
CategorySortPopupTouchListener(CategoryActivity activity) {
	this.activity = activity;
}

  @Override
  public boolean onTouch(View v, MotionEvent event) {
		if (activity.sortPopup != null && activity.sortPopup.isShowing()) {
			activity.sortPopup.dismiss();
			// The toolbar calls showSortPopup before showAsDropDown, so that call must set
			// sortPopup again.
			activity.sortPopup = null;
		}
		// Returning false leaves the touch unconsumed.
		return false;
	}
}

/*
 * Closes the category popup on any touch of its view and drops the reference to it.
 */
package com.velroza.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 显示商品分类列表的View的触摸监听器
 */
class CategoryPopupTouchListener implements View.OnTouchListener{
	
final CategoryActivity activity;
CategoryPopupTouchListener(CategoryActivity activity) {
	this.activity = activity;
}

  @Override
  public boolean onTouch(View v, MotionEvent event) {
		
		if (activity.categoryPopup != null && activity.categoryPopup.isShowing()) {
			activity.categoryPopup.dismiss();
			// With the field null, the toolbar must rebuild the popup through showCategoryPopup
			// before it is shown again.
			activity.categoryPopup = null;
		}
		// Returning false lets the touch carry on to other handlers.
		return false;
	}
}

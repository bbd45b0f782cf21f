/*
 * Restores CategoryActivity's toolbar colors through resetToolbarColors each time the brand
 * PopupWindow this listener is set on is dismissed.
 */
package com.velroza.activity;

import android.widget.PopupWindow;

/**
 * 显示品牌PopupWindow的监听器
 */
class CategoryBrandPopupDismissListener implements PopupWindow.OnDismissListener {
	
	final CategoryActivity activity;
	CategoryBrandPopupDismissListener(CategoryActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onDismiss() {
			
			activity.resetToolbarColors();
		}
	}

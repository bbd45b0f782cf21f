/*
 * Restores the toolbar's normal colours when the sort popup closes, clearing the highlight that
 * the toolbar click applied.
 */
package com.velroza.activity;

import android.widget.PopupWindow;

/**
 * 显示品类列表PopupWindow的关闭监听器
 */
class CategorySortPopupDismissListener implements PopupWindow.OnDismissListener {
	
	final CategoryActivity activity;
	CategorySortPopupDismissListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.resetToolbarColors();
	}
}

/*
 * Restores the toolbar's normal colours when the category popup closes, undoing the highlight
 * applied on opening.
 */
package com.velroza.activity;

import android.widget.PopupWindow;

/**
 * 显示品类列表PopupWindow的关闭监听器
 */
class CategoryPopupDismissListener implements PopupWindow.OnDismissListener {
	final CategoryActivity activity;

	CategoryPopupDismissListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.resetToolbarColors();
	}
}

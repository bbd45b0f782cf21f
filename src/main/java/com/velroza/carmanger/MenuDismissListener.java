/*
 * Restores the gray title colour and normal arrow, undoing the highlight DropdownClickListener
 * applies when the sort popup opens.
 */
package com.velroza.carmanger;

import android.graphics.Color;
import android.widget.PopupWindow;

import com.velroza.activity.R;

/**
 * 排序下拉菜单消失时恢复标题颜色和箭头图标
 */
class MenuDismissListener implements PopupWindow.OnDismissListener {
	final CarMarketActivity activity;
	
	MenuDismissListener(CarMarketActivity carMarketActivity) {
		activity = carMarketActivity;
	}

	@Override
	public void onDismiss() {
		activity.sortTextView.setTextColor(Color.parseColor("#7d7d7d"));
	    activity.sortArrow.setImageResource(R.drawable.toolbar_arrow_nomal);
	}
}

/*
 * Highlights the sort title and arrow, then builds the sort popup and shows it below the clicked
 * view, one pixel down.
 */
package com.velroza.carmanger;

import android.graphics.Color;
import android.view.View;

import com.velroza.activity.R;

/**
 * 排序下拉菜单标题栏点击事件
 */
class DropdownClickListener implements View.OnClickListener {

	final CarMarketActivity activity;
	DropdownClickListener(CarMarketActivity carMarketActivity) {
		activity = carMarketActivity;
	}
	
	@Override
    public void onClick(View v) {
        activity.sortTextView.setTextColor(Color.parseColor("#00AB84"));
        activity.sortArrow.setImageResource(R.drawable.toolbar_arrow_press);
        // The popup is set up before each showing because PopupTouchListener may have set
        // sortPopup to null.
        activity.setupSortPopup();
        activity.sortPopup.showAsDropDown(v, 0, 1);
    }
}

/*
 * On click, finishes the category and supermarket screens if their static instances are set. It
 * then opens the order list, switches main to page 3 and closes this screen.
 */
package com.velroza.activity;

import android.view.View;

import com.velroza.ui.MainActivity;

class MenDianZitiClickListener implements View.OnClickListener {

	final MenDianZitiActivity activity;
	
	MenDianZitiClickListener(MenDianZitiActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		if (CategoryActivity.instance != null) {
			CategoryActivity.instance.finish();
		}
		if (LiAnSuperMarketActivity.instance != null) {
			LiAnSuperMarketActivity.instance.finish();
		}
		activity.openOrderList();
		MainActivity.selectPage(3);
		activity.finish();
	}

}

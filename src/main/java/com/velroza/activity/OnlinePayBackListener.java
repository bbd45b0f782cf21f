/*
 * Back handler for the online pay screen, branching on the static OnlinePayActivity.orderDetail.
 */
package com.velroza.activity;

import android.view.View;

import com.velroza.ui.MainActivity;

class OnlinePayBackListener implements View.OnClickListener {

	final OnlinePayActivity activity;
	
	OnlinePayBackListener(OnlinePayActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		// With no orderDetail, any of the four shopping screens whose static reference is set is
		// finished, and the editable order list opens. With an orderDetail, it is cleared so a
		// later visit starts from null. Both paths move main to page 3.
		if (OnlinePayActivity.orderDetail == null) {
			if (CategoryActivity.instance != null) {
				CategoryActivity.instance.finish();
			}
			if (LiAnSuperMarketActivity.instance != null) {
				LiAnSuperMarketActivity.instance.finish();
			}
			if (PhoneCZActivity.currentActivity != null) {
				PhoneCZActivity.currentActivity.finish();
			}
			if (LifeHelperActivity.instance != null) {
				LifeHelperActivity.instance.finish();
			}
			MainActivity.selectPage(3);
			activity.openOrderListEdit();
			activity.finish();
		} else {
			OnlinePayActivity.orderDetail = null;
			MainActivity.selectPage(3);
			activity.finish();
		}
	}

}

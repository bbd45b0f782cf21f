/*
 * Click handler that only asks the CarMarketActivity given at construction to show its no-network
 * dialog, whichever view was clicked.
 */
package com.velroza.carmanger;

import android.view.View;

/**
 * 点击响应事件，显示无网络提示框
 */
class CarMarketDetailClickListener implements View.OnClickListener {
	final CarMarketActivity activity;
	
	CarMarketDetailClickListener(CarMarketActivity carMarketActivity) {
		activity = carMarketActivity;
	}

	@Override
    public void onClick(View v) {
        activity.showNoNetDialog();
    }
}

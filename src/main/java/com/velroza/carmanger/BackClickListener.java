/*
 * Closes the CarMangerMainActivity it was built with by calling finish when the attached view is
 * clicked.
 */
package com.velroza.carmanger;

import android.view.View;

/**
 * 返回按钮点击事件，关闭主界面
 */
class BackClickListener implements View.OnClickListener {

	final CarMangerMainActivity activity;
    
    BackClickListener(CarMangerMainActivity carMangerMainActivity) {
		activity = carMangerMainActivity;
	}

	@Override
    public void onClick(View v) {
        activity.finish();
    }
}

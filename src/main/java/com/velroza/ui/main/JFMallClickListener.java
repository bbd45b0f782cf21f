/*
 * Opens JFMallActivity from the home page whenever the view this is attached to is clicked; the
 * clicked view itself is not examined.
 */
package com.velroza.ui.main;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.JFMallActivity;

/**
 * 积分商城
 */
class JFMallClickListener implements View.OnClickListener {
	final HomeActivity activity;

	JFMallClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, JFMallActivity.class);
		activity.startActivity(intent);
	}
}

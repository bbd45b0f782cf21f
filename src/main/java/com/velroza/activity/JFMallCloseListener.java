/*
 * Finishes the activity on any click of the view this listener is attached to.
 */
package com.velroza.activity;

import android.view.View;

class JFMallCloseListener implements View.OnClickListener {
	final JFMallActivity activity;

	JFMallCloseListener(JFMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

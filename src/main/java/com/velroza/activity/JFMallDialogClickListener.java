/*
 * Routes the dialog's buttons by view id: OK starts the coupon exchange, Cancel closes the dialog,
 * and any other id does nothing.
 */
package com.velroza.activity;

import android.view.View;

class JFMallDialogClickListener implements View.OnClickListener {
	final JFMallActivity activity;

	JFMallDialogClickListener(JFMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_button_ok:
			activity.exchangeCoupon();
			break;
		case R.id.dialog_button_cancel:
			activity.dialog.cancel();
			break;
		default:
			break;
		}
	}
}

/*
 * Retry bound after a failed exchange; it only closes the no-network dialog and sends no request.
 */
package com.velroza.activity;

import android.view.View;

class JFMallExchangeRetryListener implements View.OnClickListener {
	final JFMallExchangeCallback owner;

	JFMallExchangeRetryListener(JFMallExchangeCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.dismissNoNetDialog();
	}
}

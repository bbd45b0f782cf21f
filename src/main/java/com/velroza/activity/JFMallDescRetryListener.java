package com.velroza.activity;

import android.view.View;

/**
 * Closes the no-network dialog and requests the credits goods again.
 */
class JFMallDescRetryListener implements View.OnClickListener {
	final JFMallDescCallback owner;

	JFMallDescRetryListener(JFMallDescCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.dismissNoNetDialog();
		owner.activity.loadCreditsGoods();
	}
}

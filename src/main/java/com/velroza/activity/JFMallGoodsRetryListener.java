/*
 * Retry for a failed goods load: it closes the no-network dialog, then calls loadCreditsGoods
 * again.
 */
package com.velroza.activity;

import android.view.View;

class JFMallGoodsRetryListener implements View.OnClickListener {
	final JFMallGoodsCallback owner;

	JFMallGoodsRetryListener(JFMallGoodsCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.dismissNoNetDialog();
		owner.activity.loadCreditsGoods();
	}
}

/*
 * Retry for a failed search: it closes the dialog, then searches again with the activity's stored
 * keyword and warehouseId.
 */
package com.velroza.activity;

import android.view.View;

class HDSearchRetryListener implements View.OnClickListener {
	final HDSearchCallback owner;

	HDSearchRetryListener(HDSearchCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.dismissNoNetDialog();
		owner.activity.loadProductList(owner.activity.keyword, owner.activity.warehouseId);
	}
}

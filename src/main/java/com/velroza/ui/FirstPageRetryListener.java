/*
 * Retries the first-page product request after a network failure by closing the no-network dialog
 * and calling loadProducts again.
 */
package com.velroza.ui;

import android.view.View;

class FirstPageRetryListener implements View.OnClickListener {
	
	final FirstPageCallback callback;
	
	FirstPageRetryListener(FirstPageCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		callback.fragment.dismissNoNetDialog();
		callback.fragment.loadProducts();
	}
}

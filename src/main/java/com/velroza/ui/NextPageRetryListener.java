package com.velroza.ui;

import android.view.View;

class NextPageRetryListener implements View.OnClickListener {
	
	final NextPageCallback callback;
	
	NextPageRetryListener(NextPageCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		// loadNextPage advances page before requesting, so step back to ask for the failed page again.
		callback.fragment.dismissNoNetDialog();
		callback.fragment.page--;
		callback.fragment.loadNextPage();
	}
}

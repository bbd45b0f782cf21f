package com.velroza.ui;

import android.view.View;

class NextPageRetryListener implements View.OnClickListener {
	
	final NextPageCallback callback;
	
	NextPageRetryListener(NextPageCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		// Retries through loadNextPage, which advances page before requesting.
		callback.fragment.dismissNoNetDialog();
		callback.fragment.loadNextPage();
	}
}

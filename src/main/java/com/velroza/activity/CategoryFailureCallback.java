package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class CategoryFailureCallback extends AjaxCallBack<Object> {

	final CategoryActivity callback;
	CategoryFailureCallback(CategoryActivity callback) {
		this.callback = callback;
	}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			callback.showNoNetDialog();
			// Replaces the default retry listener and repeats the load-more request.
			callback.reloadButton.setOnClickListener(new CategoryRetryClickListener(this));
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			// products is not reset here, unlike the initial-load callback.
			callback.parseProducts(t.toString());

		}
}

/*
 * Result callback for CategoryActivity's load-more request. A success hands the response text to
 * parseProducts, and a failure shows the no-network dialog.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class CategoryLoadMoreCallback extends AjaxCallBack<Object> {

	final CategoryActivity activity;
	CategoryLoadMoreCallback(CategoryActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			activity.showNoNetDialog();
			// Each failure binds a new retry listener that steps the page back and requests again.
			activity.reloadButton.setOnClickListener(new CategoryLoadMoreRetryClickListener(this));
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			// products is not reset here, unlike the initial-load activity.
			activity.parseProducts(t.toString());

		}
}

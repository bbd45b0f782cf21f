/*
 * Handles the next-page brand request: failure shows the retry dialog wired to load the page
 * again, and success parses the response.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class CategoryBrandLoadMoreCallback extends AjaxCallBack<Object> {
	final CategoryActivity activity;
	CategoryBrandLoadMoreCallback(CategoryActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			activity.showNoNetDialog();
			activity.reloadButton.setOnClickListener(new CategoryBrandLoadMoreRetryClickListener(this));
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			// Unlike the first-page callback, products is not reset, so parsing works on the list
			// already shown.
			activity.parseProducts(t.toString());
		}
	}

/*
 * Handles the category tree request: success hands the text to parseCategories, and failure shows
 * the no-network dialog.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class CategoryCategoriesCallback extends AjaxCallBack<Object> {

		final CategoryActivity activity;
		CategoryCategoriesCallback(CategoryActivity activity) {
			this.activity = activity;
		}
	
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			activity.showNoNetDialog();
			// The activity's shared clickListener serves as the retry action, not a listener made
			// for this request.
			activity.reloadButton.setOnClickListener(activity.clickListener);

		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			activity.parseCategories(t.toString());

		}
	}

/*
 * Handles a category product request: success starts a new product list and parses the response
 * into it, and failure shows the no-network dialog.
 */
package com.velroza.activity;

import java.util.ArrayList;

import com.velroza.bean.ProductInfo;

import net.tsz.afinal.http.AjaxCallBack;

class CategoryListLoadCallback extends AjaxCallBack<Object> {
	final CategoryActivity activity;
	CategoryListLoadCallback(CategoryActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			activity.showNoNetDialog();
			// The retry action is the activity's shared clickListener.
			activity.reloadButton.setOnClickListener(activity.clickListener);

		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			// Starting from an empty list makes the new category's results replace the old list.
			activity.products = new ArrayList<ProductInfo>();
			activity.parseProducts(t.toString());
		}
	}

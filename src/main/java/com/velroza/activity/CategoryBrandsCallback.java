/*
 * Handles the brand list reply for the category screen: success starts a new brand list and parses
 * the body into it, while failure shows the no-network dialog.
 */
package com.velroza.activity;

import java.util.ArrayList;

import com.velroza.bean.TripleValue;

import net.tsz.afinal.http.AjaxCallBack;

class CategoryBrandsCallback extends AjaxCallBack<Object> {
	final CategoryActivity activity;
	CategoryBrandsCallback(CategoryActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			activity.showNoNetDialog();
			// Reload uses the activity's shared clickListener rather than a listener tied to this
			// request.
			activity.reloadButton.setOnClickListener(activity.clickListener);

		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			// A fresh brand list before parsing, so each reply replaces the previous brands.
			activity.brands = new ArrayList<TripleValue>();
			activity.parseBrands(t.toString());
		}
	}

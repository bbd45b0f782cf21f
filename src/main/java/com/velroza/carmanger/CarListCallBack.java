/*
 * Handles the category-list request for CarMangerMainActivity. On success it replaces the shared
 * static category list and hands the response text to the activity's parser. On failure it shows
 * the no-network dialog and wires the reload button to a RetryClickListener.
 */
package com.velroza.carmanger;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 获取分类列表
 */
class CarListCallBack extends AjaxCallBack<Object> {
	final CarMangerMainActivity activity;
	
	CarListCallBack(CarMangerMainActivity carMangerMainActivity) {
		super();
		activity = carMangerMainActivity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);

		activity.showNoNetDialog();
		
		activity.reloadButton.setOnClickListener(new RetryClickListener(CarListCallBack.this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		// The list is replaced before parsing, so categories from an earlier successful response
		// are not mixed with the new ones.
		CarMangerMainActivity.categories = new ArrayList<>();
		activity.parseCategories(t.toString());
	}
	
}

/*
 * Handles a tap on a top-level category. It marks the row and loads the subcategories into the
 * child list; when there are none, it closes the popup and shows the parent's name. Position 0
 * also reloads all products.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velroza.adapter.PopChildAdapter;
import com.velroza.bean.StringUtils2;

/**
 * 显示品类列表的ListView的点击监听器
 */
class CategoryParentItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryActivity activity;

	CategoryParentItemClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			activity.parentSelected = arg2;
			activity.parentAdapter.setSelectedPosition(arg2);
			activity.parentAdapter.notifyDataSetChanged();
			// The childNames value left by updateChildLists selects the branch below.
			activity.updateChildLists(arg2);

			// A new child adapter is made for each parent tap, and CategoryChildItemClickListener
			// later marks rows in it.
			if (activity.childNames != null) {
				activity.childAdapter = new PopChildAdapter(activity.getApplicationContext(),
						activity.childNames);
				activity.childListView.setAdapter(activity.childAdapter);
			} else {
				// For a parent other than 0 with no children, this only closes the popup and sets
				// the label; no products load.
				activity.categoryPopup.dismiss();
				activity.categoryText.setText(activity.parentNames.get(arg2));
			}
			// Position 0 reloads with the plain "c=" query, which refresh, sort and load-more then
			// keep, and drops the child list and brand; this runs after the childNames branch above.
			if (arg2 == 0) {
				activity.childNames = null;
				activity.childAdapter = null;
				// 跳动刷新提示控件显示
				activity.productListView.headerView.setVisiableHeight(90 * activity.screenHeight / 854);
				activity.productListView.headerView.setState(2);
				activity.productListView.setRefreshTime(StringUtils2
						.getCurrentTime());
				activity.productAdapter = null;
				activity.categoryId = "c=";
				activity.brandId = null;
				activity.loadProducts(activity.categoryId, activity.sortOrder);
			}
		}
	}

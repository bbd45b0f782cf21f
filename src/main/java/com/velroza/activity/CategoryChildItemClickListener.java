/*
 * Handles a tap on a subcategory: it updates the labels, builds the category query, reloads
 * products with the refresh header shown, and marks the chosen row in the child list.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velroza.bean.StringUtils2;

/**
 * 显示品类列表的ListView的点击监听器
 */
class CategoryChildItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryActivity activity;

	CategoryChildItemClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			activity.productAdapter = null;

			// Uses the same four-character rule as the other labels, so longer names become their
			// first two characters plus "...".
			if (activity.childNames.get(arg2).length() <= 4) {
				
				activity.categoryText.setText(activity.childNames.get(arg2));
			} else {
				activity.categoryText.setText(activity.childNames.get(arg2)
						.substring(0, 2) + "...");
			}
			// Clearing brandId makes later sort changes reload by category instead of by brand.
			activity.brandId = null;
			activity.categoryTitleText.setText(activity.childNames.get(arg2));
			// The query combines the selected parent and this child, so parent id 5 and child id
			// 12 give "id=5&cid=12".
			activity.categoryId = "id=" + activity.parentIds.get(activity.parentSelected) + "&cid="
					+ activity.childIds.get(arg2);

			// Loads with the current sortOrder, so the chosen sort carries over to the new
			// category.
			activity.loadProducts(activity.categoryId, activity.sortOrder);
			activity.categoryPopup.dismiss();

			// 跳动刷新提示控件显示
			activity.productListView.headerView.setVisiableHeight(90 * activity.screenHeight / 854);
			activity.productListView.headerView.setState(2);
			activity.productListView.setRefreshTime(StringUtils2
					.getCurrentTime());

			activity.childSelected = arg2;

			// childAdapter is set by CategoryParentItemClickListener, so a parent must be picked
			// before this runs.
			activity.childAdapter.setSelectedPosition(activity.childSelected);
			activity.childAdapter.notifyDataSetChanged();
		}
	}

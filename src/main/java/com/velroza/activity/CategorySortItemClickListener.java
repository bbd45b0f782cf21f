/*
 * Handles a tap in the sort popup: it marks the row, shows the refresh header, maps the row to a
 * sort code, reloads by brand or by category, and then updates the sort label.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velroza.bean.StringUtils2;

class CategorySortItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryActivity activity;

	CategorySortItemClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			activity.sortSelected = arg2;
			activity.sortAdapter.setSelectedPosition(activity.sortSelected);
			activity.sortAdapter.notifyDataSetChanged();
			// Nulling the adapter lets CategoryHandler build a new one for the reloaded list.
			activity.productAdapter = null;
			// 跳动刷新提示控件显示
			activity.productListView.headerView.setVisiableHeight(90 * activity.screenHeight / 854);
			activity.productListView.headerView.setState(2);
			activity.productListView.setRefreshTime(StringUtils2
					.getCurrentTime());
			// Row 0 maps to sortOrder "2" and row 1 to "1". Any other row changes nothing and
			// loads nothing, yet the label still changes and the popup still closes.
			switch (activity.sortSelected) {
			case 0:
				activity.sortOrder = "2";
				// A null brandId means the last pick was a category, so the category query is
				// reloaded; otherwise the brand is reloaded.
				if (activity.brandId == null) {
					
					activity.loadProducts(activity.categoryId,activity.sortOrder);
				}else {
					activity.loadBrandGoods(activity.brandId,activity.sortOrder);
				}
				
				break;
			case 1:
				activity.sortOrder = "1";
				if (activity.brandId == null) {
					
					activity.loadProducts(activity.categoryId,activity.sortOrder);
				}else {
					activity.loadBrandGoods(activity.brandId,activity.sortOrder);
				}
				
				break;

			}
			// Labels longer than four characters become their first two characters plus "...".
			if (activity.sortNames.get(arg2).length() <= 4) {
				
				activity.sortText.setText(activity.sortNames.get(arg2));
			
			} else {
				activity.sortText.setText(activity.sortNames.get(arg2)
						.substring(0, 2)+ "...");
			}
			activity.sortPopup.dismiss();
		}

	}

/*
 * Reacts to a tap in the brand popup: it records the choice, shows the refresh header, loads that
 * brand's products with the current sort and sets the brand label.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velroza.bean.StringUtils2;

/**
 * 品牌列表单击监听器
 */
class CategoryBrandItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryActivity activity;

	CategoryBrandItemClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The toolbar reuses areaSelected to mark this row the next time the brand popup
			// opens.
			activity.areaSelected = arg2;
			// 跳动刷新提示控件显示
			activity.productListView.headerView.setVisiableHeight(90 * activity.screenHeight / 854);
			activity.productListView.headerView.setState(2);
			activity.productListView.setRefreshTime(StringUtils2
					.getCurrentTime());
			// A null adapter makes CategoryHandler build a new adapter when the results arrive.
			activity.productAdapter = null;
			activity.brandId = activity.brands.get(arg2).getFirst();
			activity.loadBrandGoods(activity.brandId, activity.sortOrder);
			// Names longer than four characters are cut to their first two characters plus "...",
			// so a five-character name shows two characters and an ellipsis.
			if (activity.brands.get(arg2).getSecond().length() <= 4) {
				
				activity.areaText.setText(activity.brands.get(arg2).getSecond());
			
			} else {
				activity.areaText.setText(activity.brands.get(arg2).getSecond()
						.substring(0, 2)+ "...");
			}
			activity.brandPopup.dismiss();
		}
	}

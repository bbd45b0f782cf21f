/*
 * Applies a chosen sort option: it marks the selection, resets the list and shows the refresh
 * header, maps the position to a sort type, and reloads products.
 */
package com.velroza.carmanger;

import android.view.View;
import android.widget.AdapterView;

import com.velroza.bean.StringUtils2;
import com.velroza.myselfview.CarCategoryFragment;

/**
 * 排序下拉菜单选项点击事件
 */
class DropdownItemClickListener implements AdapterView.OnItemClickListener {
	final CarMarketActivity activity;
	DropdownItemClickListener(CarMarketActivity carMarketActivity) {
		activity = carMarketActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    activity.sortIndex = position;
	    activity.sortAdapter.setSelectedPosition(activity.sortIndex);
	    activity.sortAdapter.notifyDataSetChanged();
	    // With the adapter cleared, MarketHandler creates a new adapter instead of only refreshing
	    // the old one.
	    activity.listAdapter = null;
	    // Header height is scaled from an 854-pixel reference: a 1708-pixel screen gives 1708 * 90
	    // / 854 = 180.
	    activity.listView.headerView.setVisiableHeight(activity.screenHeight * 90 / 854);
	    activity.listView.headerView.setState(2);
	    activity.listView.setRefreshTime(StringUtils2.getCurrentTime()); 
	    activity.sortTextView.setText((CharSequence) activity.sortNames.get(position));
	    // Positions 0 to 2 map to sort types "1" to "3"; any other position keeps the previous
	    // type.
	    switch (activity.sortIndex) {
		case 0:
			CarMarketActivity.sortType="1";
			break;
		case 1:
			CarMarketActivity.sortType="2";
			break;
		case 2:
			CarMarketActivity.sortType="3";
			break;
		default:
			break;
		}
	    // Category 0 stands for all products; category n uses entry n - 1 of the shared list, so 1
	    // selects the first category.
	    if (CarCategoryFragment.selectedCategory == 0) {
	    	activity.categoryId="";
	    } else {
	    	activity.categoryId=CarMangerMainActivity.categories.get(CarCategoryFragment.selectedCategory - 1).getName();
	    }

	    activity.loadProducts(activity.categoryId, CarMarketActivity.sortType);
	    activity.sortPopup.dismiss();
	}
}

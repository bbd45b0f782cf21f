/*
 * Opens one of three toolbar popups (category, brand or sort), chosen by the clicked view's id,
 * after highlighting that tab's text, icon and arrow. resetToolbarColors, called from the popup
 * dismiss listeners, undoes the highlight. Clicks on any other id do nothing.
 */
package com.velroza.activity;

import android.graphics.Color;
import android.view.View;

class CategoryToolbarClickListener implements View.OnClickListener {

	final CategoryActivity activity;

	CategoryToolbarClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 品类
			case R.id.toolbar_category_layout:
				activity.categoryText.setTextColor(Color.parseColor("#00AB84"));
				activity.categoryIcon
						.setBackgroundResource(R.drawable.toolbar_category_press);
				activity.categoryArrow
						.setBackgroundResource(R.drawable.toolbar_arrow_press);
				// showCategoryPopup has to assign categoryPopup and slideInAnimation, because both
				// are used right after it.
				activity.showCategoryPopup();
				activity.slideInAnimation.startNow();
				activity.categoryPopup.showAsDropDown(v, 0, 0);
				break;
			// 品牌
			case R.id.toolbar_area_layout:
				activity.areaText.setTextColor(Color.parseColor("#00AB84"));
				activity.areaIcon
						.setBackgroundResource(R.drawable.toolbar_brand_press);
				activity.areaArrow
						.setBackgroundResource(R.drawable.toolbar_arrow_press);
				activity.showBrandPopup();
				// The brand popup sits one pixel lower than the category popup, with a y offset of
				// 1 against 0.
				activity.brandPopup.showAsDropDown(v, 0, 1);
				// Marks the last chosen brand, areaSelected, after the popup is shown.
				activity.brandAdapter.setSelectedPosition(activity.areaSelected);
				activity.brandAdapter.notifyDataSetChanged();
				break;
			// 排序
			case R.id.toolbar_sort_layout:
				activity.sortText.setTextColor(Color.parseColor("#00AB84"));
				activity.sortIcon
						.setBackgroundResource(R.drawable.toolbar_sort_press);
				activity.sortArrow
						.setBackgroundResource(R.drawable.toolbar_arrow_press);
				activity.showSortPopup();
				activity.sortPopup.showAsDropDown(v, 0, 1);
				break;
			default:
				break;
			}
		}
	}

/*
 * Opens CategoryActivity when an item in the category grid is tapped, taking the category at the
 * tapped position from the fragment's categories list.
 */
package com.velroza.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.activity.CategoryActivity;
import com.velroza.ui.main.HomeActivity;

class HomeCategoryClickListener implements AdapterView.OnItemClickListener {
	
	final HomeFragment fragment;

	HomeCategoryClickListener(HomeFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {

		Intent intent = new Intent(fragment.context, CategoryActivity.class);
		// The id extra takes getName(), which parseCategoryList fills from the JSON "id". The name
		// extra takes getPhone(), which is filled from "cname".
		intent.putExtra(HomeActivity.categoryIdKey,
				fragment.categories.get(position).getName());
		intent.putExtra(HomeActivity.categoryNameKey,
				fragment.categories.get(position)
						.getPhone());
		fragment.startActivity(intent);
	}

}

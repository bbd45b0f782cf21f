/*
 * Side menu of car product categories for the hosting CarMarketActivity. The list shows "全部"
 * followed by each entry's getPhone value from CarMangerMainActivity.categories, and
 * SlidingTabAdapter pairs those names with normal and pressed icons. A tap opens the activity's
 * list header in the refreshing state, marks the row selected, and sets the title. It then reloads
 * products for that category with the current CarMarketActivity.sortType and toggles the menu.
 */
package com.velroza.myselfview;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.velroza.adapter.SlidingTabAdapter;
import com.velroza.activity.R;
import com.velroza.bean.StringUtils2;
import com.velroza.carmanger.CarMangerMainActivity;
import com.velroza.carmanger.CarMarketActivity;

import java.util.ArrayList;

public class CarCategoryFragment extends ListFragment {
	private ArrayList<String> categoryNames = new ArrayList<String>();
	private ArrayList<Integer> normalIcons;
	private ArrayList<Integer> pressedIcons;
	private SlidingTabAdapter adapter;
	public static int selectedCategory = 0;// 用户选择的类别

	/**
	 * Index 0 is always "全部", so a list position p > 0 maps to categories.get(p - 1). When
	 * categories is null or empty, only "全部" is listed and a toast is shown.
	 */
	private void loadCategoryNames() {
		categoryNames.add("全部");
		if (CarMangerMainActivity.categories != null
				&& !CarMangerMainActivity.categories.isEmpty()) {
			for (int i = 0; i < CarMangerMainActivity.categories.size(); i++) {
				categoryNames.add(CarMangerMainActivity.categories.get(i)
						.getPhone());
			}
		} else {
			Toast.makeText(getActivity(), "该类商品已下架", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadCategoryNames();

		// Both icon lists are matched to categoryNames by position and hold five entries each.
		normalIcons = new ArrayList<Integer>();
		normalIcons.add(R.drawable.icon_car_total_normal);
		normalIcons.add(R.drawable.icon_car_qczs_normal);
		normalIcons.add(R.drawable.icon_car_czdq_normal);
		normalIcons.add(R.drawable.icon_car_qxmr_normal);
		normalIcons.add(R.drawable.icon_car_yhyj_normal);

		pressedIcons = new ArrayList<Integer>();
		pressedIcons.add(R.drawable.icon_car_total_press);
		pressedIcons.add(R.drawable.icon_car_qczs_press);
		pressedIcons.add(R.drawable.icon_car_czdq_press);
		pressedIcons.add(R.drawable.icon_car_qxmr_press);
		pressedIcons.add(R.drawable.icon_car_yhyj_press);

		adapter = new SlidingTabAdapter(getActivity(), categoryNames,
				normalIcons, pressedIcons);
		// A new menu starts on "全部", and so does the category that the sort popup reloads.
		selectedCategory = 0;
		adapter.setSelected(0);
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The host must be a CarMarketActivity; any other host makes this cast throw
		// ClassCastException.
		CarMarketActivity listMainA = (CarMarketActivity) getActivity();
		// Before the reload, the activity's list adapter is dropped and its header is forced open
		// at headerHeight in state 2, the same state XListView uses while refreshing. The header's
		// refreshing flag stays false.
		listMainA.listAdapter = null;
		 listMainA.listView.headerView.setVisiableHeight(listMainA.listView.headerHeight);
		 listMainA.listView.headerView.setState(2);
		 listMainA.listView.setRefreshTime(StringUtils2.getCurrentTime());
		// This field is static, so the choice is shared by every instance; a new menu resets it.
		selectedCategory = position;
		adapter.setSelected(selectedCategory);
		adapter.notifyDataSetChanged();

		// Position 0 loads with an empty category filter. For example, position 3 uses
		// categories.get(2): its getPhone value becomes the title and its getName value becomes
		// the filter.
		if (position == 0) {
			// 全部
			listMainA.titleView.setText("汽车用品");
			listMainA.loadProducts("", CarMarketActivity.sortType);
		} else {
			listMainA.titleView.setText(CarMangerMainActivity.categories
					.get(position - 1).getPhone());
			listMainA.loadProducts(
					CarMangerMainActivity.categories.get(position - 1).getName(),
					CarMarketActivity.sortType);
		}
		listMainA.toggle();
	}
}

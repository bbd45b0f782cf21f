/*
 * Handles taps on the home screen's entry images for a HomeFragment. The coupon image goes to the
 * login screen when no user name is stored, and to UseYHQActivity otherwise. Each of the five
 * category tiles opens YLGoodsListActivity for one entry of host.secondCategories, reading the
 * host's package-visible fields and starting activities through the host.
 */
package com.velroza.ui;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.activity.UseYHQActivity;
import com.velroza.activity.YLGoodsListActivity;
import com.velroza.bean.CategoryInfo;

class GoodsEntryClickListener implements View.OnClickListener {

	/**
	 * The fragment whose context, categories and startActivity every branch uses.
	 */
	final HomeFragment host;

	GoodsEntryClickListener(HomeFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getYhqImg:
			// A null name from getUserInfo is treated as not logged in, and in that case no coupon
			// screen is opened.
			if (host.getUserInfo().getName() == null) {
				host.openActivity(LoginActivity.class);
			} else {
				Intent intent = new Intent(host.context, UseYHQActivity.class);
				// UseYHQActivity receives the boolean extra getYHQ = true under that literal key.
				intent.putExtra("getYHQ", true);
				host.startActivity(intent);
			}
			break;
		// The five tiles map to secondCategories indexes 0 to 4, so the list must hold at least
		// five CategoryInfo entries. getName() is sent as the id extra and getPhone() as the name
		// extra. The position extra matches the index.
		case R.id.iv_yl_xianguo:
			Intent intent1 = new Intent(host.context, YLGoodsListActivity.class);
			intent1.putExtra(HomeFragment.ylCateIdKey, host.secondCategories.get(0).getName());
			intent1.putExtra(HomeFragment.ylCateNameKey, host.secondCategories.get(0).getPhone());
			intent1.putExtra(HomeFragment.ylPositionKey, 0);
			host.startActivity(intent1);
			break;
		case R.id.iv_yl_xianrou:
			Intent intent2 = new Intent(host.context, YLGoodsListActivity.class);
			intent2.putExtra(HomeFragment.ylCateIdKey, host.secondCategories.get(1).getName());
			intent2.putExtra(HomeFragment.ylCateNameKey, host.secondCategories.get(1).getPhone());
			intent2.putExtra(HomeFragment.ylPositionKey, 1);
			host.startActivity(intent2);
			break;
		case R.id.iv_yl_pincha:
			Intent intent3 = new Intent(host.context, YLGoodsListActivity.class);
			intent3.putExtra(HomeFragment.ylCateIdKey, host.secondCategories.get(2).getName());
			intent3.putExtra(HomeFragment.ylCateNameKey, host.secondCategories.get(2).getPhone());
			intent3.putExtra(HomeFragment.ylPositionKey, 2);
			host.startActivity(intent3);
			break;
		case R.id.iv_yl_dannai:
			Intent intent4 = new Intent(host.context, YLGoodsListActivity.class);
			intent4.putExtra(HomeFragment.ylCateIdKey, host.secondCategories.get(3).getName());
			intent4.putExtra(HomeFragment.ylCateNameKey, host.secondCategories.get(3).getPhone());
			intent4.putExtra(HomeFragment.ylPositionKey, 3);
			host.startActivity(intent4);
			break;
		case R.id.iv_yl_you:
			Intent intent5 = new Intent(host.context, YLGoodsListActivity.class);
			intent5.putExtra(HomeFragment.ylCateIdKey, host.secondCategories.get(4).getName());
			intent5.putExtra(HomeFragment.ylCateNameKey, host.secondCategories.get(4).getPhone());
			intent5.putExtra(HomeFragment.ylPositionKey, 4);
			host.startActivity(intent5);
			break;
		// Any other view id is ignored, so a new entry image needs its own case here.
		default:
			break;
		}
	}

}

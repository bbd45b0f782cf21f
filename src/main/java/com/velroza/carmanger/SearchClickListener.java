/*
 * Opens SearchActivity with searchKey set to 1 and "wid" set to "3", so the search page knows
 * where it was launched.
 */
package com.velroza.carmanger;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.SearchActivity;
import com.velroza.ui.main.HomeActivity;

/**
 * 点击打开搜索页面
 */
class SearchClickListener implements View.OnClickListener {
	final CarMarketActivity activity;

	SearchClickListener(CarMarketActivity carMarketActivity) {
		activity = carMarketActivity;
	}

	@Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(HomeActivity.searchKey, 1);
        intent.putExtra("wid", "3");
        activity.startActivity(intent);
    }
}

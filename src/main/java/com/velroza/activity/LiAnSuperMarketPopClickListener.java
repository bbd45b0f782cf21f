/*
 * Maps five image ids to second-level categories and opens YLGoodsListActivity for the tapped one.
 * Each launch passes two values from that category entry along with its index.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;

import com.velroza.bean.CategoryInfo;
import com.velroza.ui.main.HomeActivity;

import java.util.ArrayList;

class LiAnSuperMarketPopClickListener implements View.OnClickListener {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketPopClickListener(LiAnSuperMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The fresh-food categories are fetched before the switch, even for ids that open nothing. yl_pop_imgN
		// reads list index N - 1, so the list needs at least five entries or get throws.
		ArrayList<CategoryInfo> list = activity.app.getSecondCategories();
		// A single Intent variable serves every branch, and each branch builds a new Intent before
		// using it.
		Intent intent;
		// The branches differ only in image id and index, so adding a sixth image needs a sixth
		// case and a sixth category entry.
		switch (view.getId()) {
		case R.id.yl_pop_img1:
			intent = new Intent(activity, YLGoodsListActivity.class);
			intent.putExtra(HomeActivity.ylCateIdKey, list.get(0).getName());
			intent.putExtra(HomeActivity.ylCateNameKey, list.get(0).getPhone());
			// The position extra equals the list index read in the same branch, so image 1 sends 0
			// and image 5 sends 4.
			intent.putExtra(HomeActivity.ylPositionKey, 0);
			// Each branch calls startActivity once, so one click opens at most one list screen.
			activity.startActivity(intent);
			break;
		case R.id.yl_pop_img2:
			intent = new Intent(activity, YLGoodsListActivity.class);
			intent.putExtra(HomeActivity.ylCateIdKey, list.get(1).getName());
			intent.putExtra(HomeActivity.ylCateNameKey, list.get(1).getPhone());
			intent.putExtra(HomeActivity.ylPositionKey, 1);
			activity.startActivity(intent);
			break;
		case R.id.yl_pop_img3:
			intent = new Intent(activity, YLGoodsListActivity.class);
			intent.putExtra(HomeActivity.ylCateIdKey, list.get(2).getName());
			intent.putExtra(HomeActivity.ylCateNameKey, list.get(2).getPhone());
			intent.putExtra(HomeActivity.ylPositionKey, 2);
			activity.startActivity(intent);
			break;
		case R.id.yl_pop_img4:
			intent = new Intent(activity, YLGoodsListActivity.class);
			intent.putExtra(HomeActivity.ylCateIdKey, list.get(3).getName());
			intent.putExtra(HomeActivity.ylCateNameKey, list.get(3).getPhone());
			intent.putExtra(HomeActivity.ylPositionKey, 3);
			activity.startActivity(intent);
			break;
		case R.id.yl_pop_img5:
			intent = new Intent(activity, YLGoodsListActivity.class);
			intent.putExtra(HomeActivity.ylCateIdKey, list.get(4).getName());
			intent.putExtra(HomeActivity.ylCateNameKey, list.get(4).getPhone());
			intent.putExtra(HomeActivity.ylPositionKey, 4);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}

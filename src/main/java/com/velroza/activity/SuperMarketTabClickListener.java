/*
 * Handles the supermarket's four tab layouts and the sup_yl popup button. Each tab tap resets all
 * four icons and text colours so that only the tapped tab shows its pressed icon and the #00AB84
 * colour. It then opens the list header, drops the goods adapter and reloads products with that
 * tab's query. The popup button toggles: it shows the menu with five animations when hidden, or
 * starts slideAnimation and dismisses the menu when shown.
 */
package com.velroza.activity;

import android.graphics.Color;
import android.view.View;

import com.velroza.R;
import com.velroza.bean.StringUtils2;

class SuperMarketTabClickListener implements View.OnClickListener {

	final LiAnSuperMarketActivity activity;
	
	SuperMarketTabClickListener(LiAnSuperMarketActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// All four icons and texts are set on every tap, not just the previous tab's, so the
		// result does not depend on which tab was active before.
		case R.id.sup_yzpp_layout:
			activity.yzppImage.setImageResource(R.drawable.icon_sup_yzpp_press);
			activity.thImage.setImageResource(R.drawable.icon_sup_th);
			activity.tcImage.setImageResource(R.drawable.icon_sup_tc);
			activity.jpImage.setImageResource(R.drawable.icon_sup_jp);

			activity.yzppText.setTextColor(Color.parseColor("#00AB84"));
			activity.thText.setTextColor(Color.parseColor("#808080"));
			activity.tcText.setTextColor(Color.parseColor("#808080"));
			activity.jpText.setTextColor(Color.parseColor("#808080"));
			// Each tab case runs the same three header steps before reloading: open the header to
			// headerHeight, set state 2, and stamp the current time.
			activity.goodsListView.headerView
					.setVisiableHeight(activity.goodsListView.headerHeight);
			activity.goodsListView.headerView
					.setState(2);
			activity.goodsListView.setRefreshTime(StringUtils2
					.getCurrentTime());
			// goodsAdapter is set to null before filterProducts runs. The query is both stored on
			// the activity and passed in. The tabs differ only in the value after c=, and the yzpp
			// tab sends an empty value.
			activity.goodsAdapter = null;
			activity.query = "c=";
			activity.filterProducts(activity.query);
			
			break;
		
		case R.id.sup_th_layout:
			activity.yzppImage.setImageResource(R.drawable.icon_sup_yzpp);
			activity.thImage.setImageResource(R.drawable.icon_sup_th_press);
			activity.tcImage.setImageResource(R.drawable.icon_sup_tc);
			activity.jpImage.setImageResource(R.drawable.icon_sup_jp);

			activity.yzppText.setTextColor(Color.parseColor("#808080"));
			activity.thText.setTextColor(Color.parseColor("#00AB84"));
			activity.tcText.setTextColor(Color.parseColor("#808080"));
			activity.jpText.setTextColor(Color.parseColor("#808080"));
			activity.goodsListView.headerView
					.setVisiableHeight(activity.goodsListView.headerHeight);
			activity.goodsListView.headerView
					.setState(2);
			activity.goodsListView.setRefreshTime(StringUtils2
					.getCurrentTime());
			activity.goodsAdapter = null;
			// Same sequence as the yzpp tab, with the query c=4; the next two tabs use c=3 and
			// c=1.
			activity.query = "c=4";
			activity.filterProducts(activity.query);
			break;
		case R.id.sup_tc_layout:
			activity.yzppImage.setImageResource(R.drawable.icon_sup_yzpp);
			activity.thImage.setImageResource(R.drawable.icon_sup_th);
			activity.tcImage.setImageResource(R.drawable.icon_sup_tc_press);
			activity.jpImage.setImageResource(R.drawable.icon_sup_jp);

			activity.yzppText.setTextColor(Color.parseColor("#808080"));
			activity.thText.setTextColor(Color.parseColor("#808080"));
			activity.tcText.setTextColor(Color.parseColor("#00AB84"));
			activity.jpText.setTextColor(Color.parseColor("#808080"));
			activity.goodsListView.headerView
					.setVisiableHeight(activity.goodsListView.headerHeight);
			activity.goodsListView.headerView
					.setState(2);
			activity.goodsListView.setRefreshTime(StringUtils2
					.getCurrentTime());
			activity.goodsAdapter = null;
			activity.query = "c=3";
			activity.filterProducts(activity.query);
			break;
		case R.id.sup_jp_layout:
			activity.yzppImage.setImageResource(R.drawable.icon_sup_yzpp);
			activity.thImage.setImageResource(R.drawable.icon_sup_th);
			activity.tcImage.setImageResource(R.drawable.icon_sup_tc);
			activity.jpImage.setImageResource(R.drawable.icon_sup_jp_press);

			activity.yzppText.setTextColor(Color.parseColor("#808080"));
			activity.thText.setTextColor(Color.parseColor("#808080"));
			activity.tcText.setTextColor(Color.parseColor("#808080"));
			activity.jpText.setTextColor(Color.parseColor("#00AB84"));
			activity.goodsListView.headerView
					.setVisiableHeight(activity.goodsListView.headerHeight);
			activity.goodsListView.headerView
					.setState(2);
			activity.goodsListView.setRefreshTime(StringUtils2
					.getCurrentTime());
			activity.goodsAdapter = null;
			activity.query = "c=1";
			activity.filterProducts(activity.query);
			break;
		case R.id.sup_yl:
			// A popup that was never built (null) counts as hidden, so the first tap always takes
			// the show branch.
			if (activity.popupWindow == null || !activity.popupWindow.isShowing()) {
				// showAsDropDown is called on popupWindow further down, so popupWindow must be
				// non-null once showPopupMenu returns.
				activity.showPopupMenu();

				// The five images get the same 0 and 360 arguments, and a last argument that rises
				// by 100 from 400 to 800, so they are staggered.
				activity.startSlideAnimation(activity.popImage1, 0, 360, 400);
				activity.startSlideAnimation(activity.popImage2, 0, 360, 500);
				activity.startSlideAnimation(activity.popImage3, 0, 360, 600);
				activity.startSlideAnimation(activity.popImage4, 0, 360, 700);
				activity.startSlideAnimation(activity.popImage5, 0, 360, 800);
				// The popup drops down anchored to the tapped sup_yl view.
				activity.popupWindow.showAsDropDown(v);
			} else {
				// On the hide branch, slideAnimation is started before dismiss, and this field
				// must be non-null here.
				activity.slideAnimation.startNow();
				activity.popupWindow.dismiss();
			}
			break;
		}
	}
	
}

/*
 * Keeps the three coupon tabs in step with the pager. When a page is selected it styles the
 * matching tab as selected, sets the activity's state string, and on the first visit to that page
 * clears its list and loads the first page. UserYhqTabClickListener does the same styling, moves
 * the pager on a tap and shares the activity's state and its three first-load flags, so a page is
 * loaded only once, whichever path reaches it first. Scroll callbacks do nothing.
 */
package com.velroza.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

class UserYhqPageChangeListener implements ViewPager.OnPageChangeListener {

    final UserYHQActivity activity;

    UserYhqPageChangeListener(UserYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The styling switch runs once for each entry in tabs and applies the same colours on each
        // pass, so the result depends only on the page index; an index outside 0 to 2 changes
        // nothing.
        for (int i = 0; i < activity.tabs.size(); i++) {
            switch (arg0) {
                case 0:
                    activity.unusedTab.setBackgroundResource(R.drawable.icon_yhq_1_select);
                    activity.unusedTab.setTextColor(Color.parseColor("#FFFFFF"));
                    activity.usedTab.setBackgroundResource(R.drawable.icon_yhq_2_normal);
                    activity.usedTab.setTextColor(Color.parseColor("#F64E00"));
                    activity.expireTab.setBackgroundResource(R.drawable.icon_yhq_3_normal);
                    activity.expireTab.setTextColor(Color.parseColor("#F64E00"));
                    break;
                case 1:
                    activity.unusedTab.setBackgroundResource(R.drawable.icon_yhq_1_normal);
                    activity.unusedTab.setTextColor(Color.parseColor("#F64E00"));
                    activity.usedTab.setBackgroundResource(R.drawable.icon_yhq_2_select);
                    activity.usedTab.setTextColor(Color.parseColor("#FFFFFF"));
                    activity.expireTab.setBackgroundResource(R.drawable.icon_yhq_3_normal);
                    activity.expireTab.setTextColor(Color.parseColor("#F64E00"));
                    break;
                case 2:
                    activity.unusedTab.setBackgroundResource(R.drawable.icon_yhq_1_normal);
                    activity.unusedTab.setTextColor(Color.parseColor("#F64E00"));
                    activity.usedTab.setBackgroundResource(R.drawable.icon_yhq_2_normal);
                    activity.usedTab.setTextColor(Color.parseColor("#F64E00"));
                    activity.expireTab.setBackgroundResource(R.drawable.icon_yhq_3_select);
                    activity.expireTab.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
            }
        }
        // state is set first because UserYhqHandler and the load callbacks choose the tab by it.
        switch (arg0) {
            case 0:
                activity.state = "unused";
                // The flag is set as soon as the request goes out, not on success, so a failed
                // first load is retried only through the reload button.
                if (!activity.dataLoaded) {
                    activity.showLoadingDialog("");
                    activity.unusedCoupons = new ArrayList<>();
                    activity.loadFirstPage();
                    activity.dataLoaded = true;
                }
                break;
            case 1:

                activity.state = "used";
                // usedInit guards the used page here, while dataLoaded guards the unused page;
                // both listeners must use the same pairing.
                if (!activity.usedInit) {
                    activity.showLoadingDialog("");
                    activity.usedCoupons = new ArrayList<>();
                    activity.loadFirstPage();
                    activity.usedInit = true;
                }
                break;
            case 2:

                activity.state = "expire";
                if (!activity.expireInit) {
                    activity.showLoadingDialog("");
                    activity.expiredCoupons = new ArrayList<>();
                    activity.loadFirstPage();
                    activity.expireInit = true;
                }
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}

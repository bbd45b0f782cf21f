/*
 * Switches coupon tabs on a tap. The tapped view's id picks the tab, which gets the selected
 * background and white text while the other two get normal backgrounds and orange text. The pager
 * then moves to the matching page and state is set, and the first visit to each tab clears its
 * list and loads its first page. Taps on views with other ids do nothing.
 */
package com.velroza.activity;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;

class UserYhqTabClickListener implements View.OnClickListener {

    final UserYHQActivity activity;

    UserYhqTabClickListener(UserYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.un_use_tv:
                activity.unusedTab.setBackgroundResource(R.drawable.icon_yhq_1_select);
                activity.unusedTab.setTextColor(Color.parseColor("#FFFFFF"));
                activity.usedTab.setBackgroundResource(R.drawable.icon_yhq_2_normal);
                activity.usedTab.setTextColor(Color.parseColor("#F64E00"));
                activity.expireTab.setBackgroundResource(R.drawable.icon_yhq_3_normal);
                activity.expireTab.setTextColor(Color.parseColor("#F64E00"));
                // If UserYhqPageChangeListener is the pager's listener, moving to a different page
                // runs its onPageSelected right away; that repeats the styling and may start the
                // load and set the flag first, so the check below skips a second load.
                activity.pager.setCurrentItem(0);
                activity.state = "unused";
                // dataLoaded guards the unused tab and usedInit guards the used tab; once set,
                // later taps keep the loaded list.
                if (!activity.dataLoaded) {
                    activity.showLoadingDialog("");
                    activity.unusedCoupons = new ArrayList<>();
                    // The list is replaced just before this, so loadFirstPage fills an empty list
                    // for this tab; a failed request still leaves the flag set, and tapping again
                    // does not resend it.
                    activity.loadFirstPage();
                    activity.dataLoaded = true;
                }
                break;
            case R.id.use_tv:
                activity.unusedTab.setBackgroundResource(R.drawable.icon_yhq_1_normal);
                activity.unusedTab.setTextColor(Color.parseColor("#F64E00"));
                activity.usedTab.setBackgroundResource(R.drawable.icon_yhq_2_select);
                activity.usedTab.setTextColor(Color.parseColor("#FFFFFF"));
                activity.expireTab.setBackgroundResource(R.drawable.icon_yhq_3_normal);
                activity.expireTab.setTextColor(Color.parseColor("#F64E00"));
                activity.pager.setCurrentItem(1);
                activity.state = "used";
                if (!activity.usedInit) {
                    activity.showLoadingDialog("");
                    activity.usedCoupons = new ArrayList<>();
                    activity.loadFirstPage();
                    activity.usedInit = true;
                }
                break;
            case R.id.date_gone_tv:
                activity.unusedTab.setBackgroundResource(R.drawable.icon_yhq_1_normal);
                activity.unusedTab.setTextColor(Color.parseColor("#F64E00"));
                activity.usedTab.setBackgroundResource(R.drawable.icon_yhq_2_normal);
                activity.usedTab.setTextColor(Color.parseColor("#F64E00"));
                activity.expireTab.setBackgroundResource(R.drawable.icon_yhq_3_select);
                activity.expireTab.setTextColor(Color.parseColor("#FFFFFF"));
                activity.pager.setCurrentItem(2);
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
}

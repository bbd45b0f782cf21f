/*
 * Gives the sort bar its pressed colour and arrow, then opens the popup one pixel below the bar;
 * showSortPopup must run first because it creates sortPopup.
 */
package com.velroza.tongxun;

import android.graphics.Color;
import android.view.View;

import com.velroza.activity.R;

class SortClickListener implements View.OnClickListener {
    final GoodsListActivity activity;

    SortClickListener(GoodsListActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.sortText.setTextColor(Color.parseColor("#00AB84"));
        activity.sortArrow.setImageResource(R.drawable.toolbar_arrow_press);
        activity.showSortPopup();
        activity.sortPopup.showAsDropDown(v, 0, 1);
    }
}

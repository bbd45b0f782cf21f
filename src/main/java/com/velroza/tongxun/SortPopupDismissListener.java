/*
 * Runs however the sort popup closes and gives the sort bar's text and arrow back the normal look
 * that SortClickListener replaced.
 */
package com.velroza.tongxun;

import android.graphics.Color;
import android.widget.PopupWindow;

import com.velroza.activity.R;

class SortPopupDismissListener implements PopupWindow.OnDismissListener {
    final GoodsListActivity activity;

    SortPopupDismissListener(GoodsListActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onDismiss() {
        activity.sortText.setTextColor(Color.parseColor("#7d7d7d"));
        activity.sortArrow.setImageResource(R.drawable.toolbar_arrow_nomal);
    }
}

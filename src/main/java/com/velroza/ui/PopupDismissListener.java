/*
 * When the order list's popup closes, for any reason, this resets the delta arrow image to its
 * downward icon.
 */
package com.velroza.ui;

import android.widget.PopupWindow;

import com.velroza.activity.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final OrderListActivity activity;

    PopupDismissListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.deltaImage.setImageResource(R.drawable.icon_delta_down);
    }
}

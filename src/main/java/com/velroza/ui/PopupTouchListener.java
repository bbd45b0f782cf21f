/*
 * Closes and clears the order list's popup when the bound view is touched while the popup is
 * showing.
 */
package com.velroza.ui;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final OrderListActivity activity;

    PopupTouchListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            // Once the field is null, later touches skip the dismiss until a new popup is
            // assigned.
            activity.popupWindow = null;
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}

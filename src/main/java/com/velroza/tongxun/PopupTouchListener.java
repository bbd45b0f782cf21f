/*
 * Closes the sort popup on any touch that reaches its root view and clears the activity's
 * reference to it. Returning false leaves the touch unconsumed.
 */
package com.velroza.tongxun;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final GoodsListActivity activity;

    PopupTouchListener(GoodsListActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.sortPopup != null && activity.sortPopup.isShowing()) {
            activity.sortPopup.dismiss();
            activity.sortPopup = null;
        }
        return false;
    }
}

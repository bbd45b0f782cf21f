/*
 * On any touch, a showing category popup is dismissed and popupWindow is set to null. The null
 * check makes repeated touches harmless.
 */
package com.velroza.activity;

import android.view.MotionEvent;
import android.view.View;

class GoodsListPopupTouchListener implements View.OnTouchListener {
    final YLGoodsListActivity activity;

    GoodsListPopupTouchListener(YLGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}

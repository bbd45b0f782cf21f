/*
 * Receives the category popup's dismiss event for the goods list activity and does nothing with
 * it.
 */
package com.velroza.activity;

import android.widget.PopupWindow;

class GoodsListPopupDismissListener implements PopupWindow.OnDismissListener {
    final YLGoodsListActivity activity;

    GoodsListPopupDismissListener(YLGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}

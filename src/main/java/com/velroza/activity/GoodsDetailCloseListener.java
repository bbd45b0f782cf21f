/*
 * Closes the goods detail screen by finishing the activity when its close control is tapped.
 */
package com.velroza.activity;

import android.view.View;

class GoodsDetailCloseListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailCloseListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

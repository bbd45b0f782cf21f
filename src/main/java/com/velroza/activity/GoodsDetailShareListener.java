/*
 * Holds the detail activity given at construction and ignores the clicked view, so every view
 * using it triggers the same share.
 */
package com.velroza.activity;

import android.view.View;

/**
 * Share action; hands off to shareGoods.
 */
class GoodsDetailShareListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailShareListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareGoods();
    }
}

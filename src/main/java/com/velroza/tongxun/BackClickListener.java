/*
 * Closes the goods list when the back image is tapped; it checks the view id, so any other view
 * given this listener is ignored.
 */
package com.velroza.tongxun;

import android.view.View;

import com.velroza.activity.R;

class BackClickListener implements View.OnClickListener {
    final GoodsListActivity activity;

    BackClickListener(GoodsListActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_back:
                activity.finish();
                break;
            default:
                break;
        }
    }
}

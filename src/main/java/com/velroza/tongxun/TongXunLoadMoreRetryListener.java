/*
 * Retry for a failed next-page load: closes the no-network dialog and calls loadMoreProducts, page
 * having already been stepped back by the failure.
 */
package com.velroza.tongxun;

import android.view.View;

class TongXunLoadMoreRetryListener implements View.OnClickListener {
    final TongXunLoadMoreCallback owner;

    TongXunLoadMoreRetryListener(TongXunLoadMoreCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.dismissNoNetDialog();
        owner.activity.loadMoreProducts();
    }
}

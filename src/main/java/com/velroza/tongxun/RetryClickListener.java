package com.velroza.tongxun;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ReloadCallback owner;

    RetryClickListener(ReloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Retries the load-more request through the owning callback's activity.
        owner.activity.dismissNoNetDialog();
        owner.activity.loadMoreProducts();
    }
}

/*
 * Retry for a failed home next-page load, reaching the fragment through the callback that failed.
 */
package com.velroza.ui;

import android.view.View;

class HomeNextPageRetryListener implements View.OnClickListener {
    final HomeNextPageCallBack callBack;

    HomeNextPageRetryListener(HomeNextPageCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View view) {
        callBack.owner.dismissNoNetDialog();
        // The decrement runs before loadNextPage, so loadNextPage starts from the stepped-back
        // page.
        callBack.owner.page--;
        callBack.owner.loadNextPage();
    }
}

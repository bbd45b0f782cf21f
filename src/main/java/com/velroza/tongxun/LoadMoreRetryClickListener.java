/*
 * Retry after a failed next-page request: closes the no-network dialog and calls loadMoreProducts,
 * which raises page back to the number that failed.
 */
package com.velroza.tongxun;

import android.view.View;

class LoadMoreRetryClickListener implements View.OnClickListener {
    final LoadMoreCallBack callBack;

    LoadMoreRetryClickListener(LoadMoreCallBack callBack_) {
        this.callBack = callBack_;
    }

    @Override
    public void onClick(View v) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.loadMoreProducts(callBack.activity.wid,
                callBack.activity.categoryId, callBack.activity.keyword);
    }
}

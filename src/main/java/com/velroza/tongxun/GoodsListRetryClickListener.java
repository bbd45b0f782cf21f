/*
 * Retry after a failed first-page request: closes the no-network dialog and calls loadProducts
 * again with the stored wid, category id and keyword.
 */
package com.velroza.tongxun;

import android.view.View;

class GoodsListRetryClickListener implements View.OnClickListener {
    final GoodsListCallBack callBack;

    GoodsListRetryClickListener(GoodsListCallBack callBack_) {
        this.callBack = callBack_;
    }

    @Override
    public void onClick(View v) {
        callBack.activity.dismissNoNetDialog();
        callBack.activity.loadProducts(callBack.activity.wid, callBack.activity.categoryId,
                callBack.activity.keyword);
    }
}

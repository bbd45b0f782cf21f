/*
 * Handles the activity's list request. On failure it hides loading, shows the no-network dialog
 * and arms the reload button. On success it starts an empty goods list and hands the response text
 * to parseGoodsList.
 */
package com.velroza.tongxun;

import java.util.ArrayList;

import com.velroza.bean.ProductInfo;

import net.tsz.afinal.http.AjaxCallBack;

class RefreshCallback extends AjaxCallBack<Object> {
    final TongXunActivity activity;

    RefreshCallback(TongXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.dismissLoading();
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(activity.clickListener);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.goodsList = new ArrayList<ProductInfo>();
        activity.parseGoodsList(t.toString());
    }
}

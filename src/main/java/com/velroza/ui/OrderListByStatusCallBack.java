/*
 * Async result of an OrderListActivity order request, carrying the refresh flag given at
 * construction: success passes that flag and the response text to onOrdersLoaded, while failure
 * shows a short network toast.
 */
package com.velroza.ui;

import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

class OrderListByStatusCallBack extends AjaxCallBack<Object> {
    final OrderListActivity activity;
    final boolean refresh;

    OrderListByStatusCallBack(OrderListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        Toast.makeText(activity, "亲~您的网络不给力哦", Toast.LENGTH_SHORT).show();
        activity.resetSticky();
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        activity.onOrdersLoaded(refresh, o.toString());
        // resetSticky runs on both paths, here only after onOrdersLoaded has handled the response.
        activity.resetSticky();
    }
}

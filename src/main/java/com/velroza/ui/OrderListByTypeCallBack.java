package com.velroza.ui;

import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Same body as OrderListByStatusCallBack. Failure toasts, success hands refresh and the response to
 * onOrdersLoaded, and both end in resetSticky.
 */
class OrderListByTypeCallBack extends AjaxCallBack<Object> {
    final OrderListActivity activity;
    final boolean refresh;

    OrderListByTypeCallBack(OrderListActivity activity, boolean refresh) {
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
        activity.resetSticky();
    }
}

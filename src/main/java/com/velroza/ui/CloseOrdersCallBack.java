/*
 * Async result of an OrderListActivity cancel request: success hands the response text to
 * onCancelResult, while failure shows a short network toast and calls notifyDataSetChanged on the
 * activity's adapter.
 */
package com.velroza.ui;

import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

class CloseOrdersCallBack extends AjaxCallBack<Object> {
    final OrderListActivity activity;

    CloseOrdersCallBack(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        Toast.makeText(activity, "亲~您的网络不给力哦", Toast.LENGTH_SHORT).show();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        activity.onCancelResult(o.toString());
    }
}

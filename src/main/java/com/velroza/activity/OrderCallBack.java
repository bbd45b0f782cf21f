/*
 * Receives the order-submission reply for PayOffActivity. Success logs the body and passes it to
 * handlePayResult; failure dismisses the submit dialog and shows a short toast asking the user to
 * try again.
 */
package com.velroza.activity;

import android.widget.Toast;

import com.velroza.bean.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

class OrderCallBack extends AjaxCallBack<Object> {

    private final PayOffActivity activity;

    OrderCallBack(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.dismissSubmitDialog();
        Toast.makeText(activity,
                "订单提交失败，请重新操作",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        LogUtils.logError(activity.TAG, t.toString());
        activity.handlePayResult(t.toString());

    }
}

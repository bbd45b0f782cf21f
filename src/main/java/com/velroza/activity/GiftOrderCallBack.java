/*
 * Handles the gift-order response for PayOffActivity. A failure toasts that submission failed and
 * closes the submit dialog, and a success passes the response text to handleGiftResult.
 */
package com.velroza.activity;

import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

class GiftOrderCallBack extends AjaxCallBack<Object> {

    private final PayOffActivity activity;

    GiftOrderCallBack(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        Toast.makeText(activity,
                "订单提交失败，请重新操作",
                Toast.LENGTH_SHORT).show();
        activity.dismissSubmitDialog();
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.handleGiftResult(t.toString());
    }
}

/*
 * Handles a cart request's response for CartFragment: both outcomes hide the loading indicator, a
 * failure also shows a network toast, and a success hands the raw response text to
 * showServerMessage.
 */
package com.velroza.ui;

import net.tsz.afinal.http.AjaxCallBack;

import com.velroza.bean.ToastUtils;

class ClearCartCallBack extends AjaxCallBack<Object> {
    final CartFragment cartFragment;

    ClearCartCallBack(CartFragment CartFragment) {
        cartFragment = CartFragment;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.showShort("亲~您的网络不给力哦");
        cartFragment.dismissLoading();
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        cartFragment.dismissLoading();
        cartFragment.showServerMessage(t.toString());
    }
}

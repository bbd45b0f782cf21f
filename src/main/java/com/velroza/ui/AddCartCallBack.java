/*
 * Receives the reply to the quantity update sent by CartFragment.syncItemToCart: both outcomes
 * hide the loading indicator, success hands the body to handleUpdateResult, and failure opens the
 * no-network dialog.
 */
package com.velroza.ui;

import net.tsz.afinal.http.AjaxCallBack;

class AddCartCallBack extends AjaxCallBack<Object> {
    final CartFragment cartFragment;

    AddCartCallBack(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        cartFragment.dismissLoading();
        cartFragment.showNoNetDialog();
        cartFragment.reloadButton.setOnClickListener(new AddCartRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        cartFragment.dismissLoading();
        cartFragment.handleUpdateResult(t.toString());
    }
}

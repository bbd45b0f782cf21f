/*
 * Reload button handler after a failed cart fetch: closes the no-network dialog, then repeats
 * loadCartFromServer, whose callback may arm the button again.
 */
package com.velroza.ui;

import android.view.View;

class CartLoadRetryListener implements View.OnClickListener {
    final CartLoadCallBack cartLoadCallBack;

    CartLoadRetryListener(CartLoadCallBack cartLoadCallBack) {
        this.cartLoadCallBack = cartLoadCallBack;
    }

    @Override
    public void onClick(View v) {
        cartLoadCallBack.cartFragment.dismissNoNetDialog();
        cartLoadCallBack.cartFragment.loadCartFromServer();
    }
}

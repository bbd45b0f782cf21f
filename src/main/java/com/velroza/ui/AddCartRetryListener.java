/*
 * Bound to the reload button after a failed quantity update; a click only closes the no-network
 * dialog.
 */
package com.velroza.ui;

import android.view.View;

class AddCartRetryListener implements View.OnClickListener {
    final AddCartCallBack addCartCallBack;

    AddCartRetryListener(AddCartCallBack addCartCallBack) {
        this.addCartCallBack = addCartCallBack;
    }

    @Override
    public void onClick(View v) {
        addCartCallBack.cartFragment.dismissNoNetDialog();
    }
}

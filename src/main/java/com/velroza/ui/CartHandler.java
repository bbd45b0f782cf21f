/*
 * Applies a freshly loaded cart to the screen when parseCartItems sends message 1. It reads and
 * writes CartFragment's package fields directly, so the views and goodsList must be set before the
 * message arrives.
 */
package com.velroza.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velroza.activity.R;
import com.velroza.adapter.CarGoodsAdapter;

class CartHandler extends Handler {
    final CartFragment cartFragment;

    CartHandler(CartFragment CartFragment) {
        cartFragment = CartFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A non-empty list shows the list layout and resets selection: nothing checked,
                // pay disabled and the total bar hidden, matching the unselected parsed items.
                if (cartFragment.goodsList != null && !cartFragment.goodsList.isEmpty()) {
                    cartFragment.emptyLayout.setVisibility(View.GONE);
                    cartFragment.fullLayout.setVisibility(View.VISIBLE);
                    cartFragment.deleteButton.setVisibility(View.VISIBLE);
                    cartFragment.bottomLayout.setVisibility(View.GONE);
                    cartFragment.selectAllCheckBox.setChecked(false);
                    cartFragment.payButton.setEnabled(false);
                    cartFragment.payButton.setBackgroundResource
                            (R.drawable.btn_bg_unable);
                    // The adapter is created on the first load only, because setupList leaves it
                    // null; later loads hand the new list to the existing adapter.
                    if (cartFragment.adapter == null) {
                        cartFragment.adapter = new CarGoodsAdapter(cartFragment.activity,
                                cartFragment.goodsList, cartFragment.bitmapLoader,
                                cartFragment.cartItemListener);
                        cartFragment.carListView.setAdapter(cartFragment.adapter);
                    } else {
                        cartFragment.adapter.setGoods(cartFragment.goodsList);
                        cartFragment.adapter.notifyDataSetChanged();
                    }
                } else {
                    cartFragment.emptyLayout.setVisibility(View.VISIBLE);
                    cartFragment.fullLayout.setVisibility(View.GONE);
                    cartFragment.deleteButton.setVisibility(View.GONE);
                }
                // On both branches this ends the loading started by setupList or the refresh
                // button.
                cartFragment.dismissLoading();
                break;
        }
    }
}

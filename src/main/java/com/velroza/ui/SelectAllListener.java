/*
 * Toggles the shared allSelected flag and copies it to the checkbox, the pay button and every cart
 * item, then recomputes the total and redraws the list.
 */
package com.velroza.ui;

import android.view.View;

import com.velroza.bean.ProductInfo;

class SelectAllListener implements View.OnClickListener {
    final CartFragment cartFragment;

    SelectAllListener(CartFragment CartFragment) {
        cartFragment = CartFragment;
    }

    @Override
    public void onClick(View v) {
        if (!cartFragment.allSelected) {
            cartFragment.allSelected = true;
        } else {
            cartFragment.allSelected = false;
        }
        // updateTotalPrice runs afterwards and can still disable pay, for example when the
        // selected items total 0.
        cartFragment.payButton.setEnabled(cartFragment.allSelected);
        cartFragment.selectAllCheckBox.setChecked(cartFragment.allSelected);
        for (ProductInfo info : cartFragment.goodsList) {
            info.setSelected(cartFragment.allSelected);
        }
        cartFragment.updateTotalPrice();
        cartFragment.adapter.setGoods(cartFragment.goodsList);
        cartFragment.adapter.notifyDataSetChanged();
    }
}

/*
 * Forwards adapter row events to CartFragment: selecting a position opens the quantity dialog for
 * that row, and a toggle updates its checked state and the totals.
 */
package com.velroza.ui;

import com.velroza.callback.IntSelectionCallback;

class CartItemListener implements IntSelectionCallback {
    final CartFragment cartFragment;

    CartItemListener(CartFragment CartFragment) {
        cartFragment = CartFragment;
    }

    @Override
    public void onPositionSelected(int position) {
        cartFragment.showCountDialog(position);
    }

    @Override
    public void onPositionToggled(int position, boolean flag) {
        cartFragment.onItemChecked(position, flag);
    }
}

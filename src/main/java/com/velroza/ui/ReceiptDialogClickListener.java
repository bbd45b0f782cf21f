/*
 * Click handler for the buttons of OrderDetailActivity's receipt dialog, which it tells apart by
 * view id.
 */
package com.velroza.ui;

import android.view.View;

import com.velroza.activity.R;

class ReceiptDialogClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ReceiptDialogClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // OK sends confirmReceipt with the current order's payid and the uid from getUserInfo.
            case R.id.dialog_button_ok:
                activity.confirmReceipt(activity.orders.getPayid(),
                        activity.getUserInfo().getUid());
                break;
            case R.id.dialog_button_cancel:
                // Cancel only cancels the dialog; any other id does nothing.
                activity.dialog.cancel();
                break;
            default:
                break;
        }
    }
}

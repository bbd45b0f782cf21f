package com.velroza.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BaseFragment dialog;

    ConfirmClickListener(BaseFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the no-network dialog, then asks the fragment to reload.
        dialog.dismissNoNetDialog();
        dialog.onDataReloading();
    }
}

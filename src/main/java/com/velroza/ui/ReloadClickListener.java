/*
 * Closes the fragment's no-network dialog, then asks the fragment to reload its data.
 */
package com.velroza.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    ReloadClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissNoNetDialog();
        fragment.onDataReloading();
    }
}

/*
 * Receives an address-list reply for PayOffActivity. Success resets the shared static nearStores
 * list and passes the body text to handleAddressList; failure hides the progress bar and shows the
 * no-network dialog.
 */
package com.velroza.activity;

import android.view.View;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class AddressListCallBack extends AjaxCallBack<Object> {

    private final PayOffActivity activity;

    AddressListCallBack(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.progressBar
                .setVisibility(View.INVISIBLE);
        activity.showNoNetDialog();
        // The dialog's reload button is wired to the activity's own clickListener.
        activity.reloadButton
                .setOnClickListener(activity.clickListener);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        PayOffActivity.nearStores = new ArrayList<>();
        activity.handleAddressList(t.toString());
    }
}

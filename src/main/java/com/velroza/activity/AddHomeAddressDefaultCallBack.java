package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Handles the address request result. On failure the progress dialog is cancelled and reload is
 * wired to AddHomeAddressDefaultRetryListener with this callback.
 */
class AddHomeAddressDefaultCallBack extends AjaxCallBack<Object> {
    final AddHomeAddressActivity addHomeAddressActivity;

    AddHomeAddressDefaultCallBack(AddHomeAddressActivity activity) {
        addHomeAddressActivity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        addHomeAddressActivity.progressDialog.cancel();
        addHomeAddressActivity.showNoNetDialog();
        addHomeAddressActivity.reloadButton.setOnClickListener(new AddHomeAddressDefaultRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        addHomeAddressActivity.handleDefaultResult(t.toString());
    }
}

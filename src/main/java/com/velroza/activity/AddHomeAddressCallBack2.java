package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Handles the address request result. On failure the progress dialog is cancelled and reload is
 * wired to ExchangeClickListener with this callback.
 */
class AddHomeAddressCallBack2 extends AjaxCallBack<Object> {
    final AddHomeAddressActivity addHomeAddressActivity;

    AddHomeAddressCallBack2(AddHomeAddressActivity activity) {
        addHomeAddressActivity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        addHomeAddressActivity.progressDialog.cancel();
        addHomeAddressActivity.showNoNetDialog();
        addHomeAddressActivity.reloadButton.setOnClickListener(new ExchangeClickListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        addHomeAddressActivity.handleDefaultResult(t.toString());
    }
}

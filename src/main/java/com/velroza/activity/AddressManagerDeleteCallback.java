package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class AddressManagerDeleteCallback extends AjaxCallBack<Object> {
    final AddressMangerActivity activity;

    AddressManagerDeleteCallback(AddressMangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // A failure closes both loading indicators, shows the no-network dialog and binds its reload
        // to close it.
        activity.progressDialog.cancel();
        activity.dismissLoading();
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new AddressManagerDeleteRetryListener(this));
    }

    /**
     * A success is parsed as the delete result.
     */
    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // t为请求地址后的返回值
        activity.handleDeleteResult(t.toString());
    }
}

package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class AddressListLoadCallback extends AjaxCallBack<Object> {
    final AddressMangerActivity activity;

    AddressListLoadCallback(AddressMangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Closes both the loading dialog and the loading view, shows the no-network dialog and
        // binds its reload to close it.
        activity.progressDialog.cancel();
        activity.dismissLoading();
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new AddressListRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // t为请求地址后的返回值
        activity.handleDefaultResult(t.toString());
    }
}

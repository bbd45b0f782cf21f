package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class AddressManagerDefaultCallback extends AjaxCallBack<Object> {
    final AddressMangerActivity activity;

    AddressManagerDefaultCallback(AddressMangerActivity activity) {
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
        activity.reloadButton.setOnClickListener(new AddressManagerDefaultRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // t为请求地址后的返回值
        activity.handleDefaultResult(t.toString());
    }
}

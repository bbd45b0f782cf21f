package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class AddressListReloadCallback extends AjaxCallBack<Object> {
    final AddressMangerActivity activity;

    AddressListReloadCallback(AddressMangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // A failure closes both loading indicators and rebinds reload to load the addresses again.
        activity.loadingDialog.cancel();
        activity.dismissLoading();
        activity.reloadButton.setOnClickListener(new AddressListReloadRetryListener(this));
    }

    /**
     * A success is parsed as a reload result, not as the address list.
     */
    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // t为请求地址后的返回值
        activity.parseReloadResult(t.toString());
    }
}

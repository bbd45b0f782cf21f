package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class BalanceQueryCallback extends AjaxCallBack<Object> {
    final BXSHTYEActivity activity;

    BalanceQueryCallback(BXSHTYEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.dismissLoading();
        activity.showNoNetDialog();
        // A failure rebinds reload to close the dialog and query the balance by card again.
        activity.reloadButton.setOnClickListener(new BalanceQueryRetryListener(this));
    }

    /**
     * Card balance replies are parsed as JSON.
     */
    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // t为请求地址后的返回值
        activity.parseJsonBalance(t.toString());
    }
}

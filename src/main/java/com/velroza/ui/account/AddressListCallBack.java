/*
 * Async result of UserSetActivity's address request: failure hides loading, shows the no-network
 * dialog and sets an AddressListRetryListener on the reload button, while success passes the
 * response text to handleAddressResponse.
 */
package com.velroza.ui.account;

import com.velroza.activity.PayOffActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class AddressListCallBack extends AjaxCallBack<Object> {
    final UserSetActivity activity;

    AddressListCallBack(UserSetActivity act) {
        activity = act;
    }

    public void onFailure(Throwable paramThrowable, int errorNo,
                          String strMsg) {
        super.onFailure(paramThrowable, errorNo, strMsg);
        activity.dismissLoading();
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new AddressListRetryListener(this));
    }

    public void onSuccess(Object result) {
        super.onSuccess(result);
        // PayOffActivity's static nearStores is replaced by an empty list before the response is
        // handled.
        PayOffActivity.nearStores = new ArrayList<>();
        activity.handleAddressResponse(result.toString());
    }
}

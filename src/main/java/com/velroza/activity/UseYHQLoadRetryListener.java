package com.velroza.activity;

import android.view.View;

/**
 * Retry calls loadFirstPage, whichever page was loading when the request failed.
 */
class UseYHQLoadRetryListener implements View.OnClickListener {
    final UseYHQLoadCallBack useYHQLoadCallBack;

    UseYHQLoadRetryListener(UseYHQLoadCallBack callBack) {
        useYHQLoadCallBack = callBack;
    }

    @Override
    public void onClick(View view) {
        useYHQLoadCallBack.useYHQActivity.dismissNoNetDialog();
        useYHQLoadCallBack.useYHQActivity.loadFirstPage();
    }
}

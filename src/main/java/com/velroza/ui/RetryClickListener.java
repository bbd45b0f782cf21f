package com.velroza.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final RetryDataCallBack callBack;

    RetryClickListener(RetryDataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View view) {
        // Closes the no-network dialog before requesting the next page again.
        callBack.owner.dismissNoNetDialog();
        callBack.owner.p--;
        callBack.owner.loadNextPage();
    }
}

package com.velroza.activity;

import android.view.View;

class UseYhqRetryClickListener implements View.OnClickListener {

    final UseYhqLoadCallBack callback;

    UseYhqRetryClickListener(UseYhqLoadCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Closes the no-network dialog, then retries through loadNextPage.
        callback.activity.dismissNoNetDialog();
        callback.activity.loadNextPage();
    }
}

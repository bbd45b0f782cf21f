/*
 * Handles the retry button of the no-network dialog: it closes the dialog first, then requests the
 * service list again through the same activity.
 */
package com.velroza.suning;

import android.view.View;

/** 重试点击事件 */
class RetryClickListener implements View.OnClickListener {
    final ServiceLoadCallback callback;
    
    RetryClickListener(ServiceLoadCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissNoNetDialog();
        callback.activity.requestServices();
    }
}

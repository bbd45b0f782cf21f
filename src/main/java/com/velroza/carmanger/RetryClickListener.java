/*
 * Installed by CarListCallBack after a failure: it closes the no-network dialog and requests the
 * categories again.
 */
package com.velroza.carmanger;

import android.view.View;

/**
 * 无网络状态，点击重新加载
 */
class RetryClickListener implements View.OnClickListener {
	final CarListCallBack callback;

    RetryClickListener(CarListCallBack carListCallBack) {
		callback = carListCallBack;
	}


	@Override
    public void onClick(View v) {
		callback.activity.dismissNoNetDialog();
		callback.activity.loadCategories();
    }
}

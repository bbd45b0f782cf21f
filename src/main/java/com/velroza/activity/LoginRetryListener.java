/*
 * Reload handler after a failed login: it hides the offline dialog and resends checkLogin with the
 * loginUser saved by the last valid submit.
 */
package com.velroza.activity;

import android.view.View;

class LoginRetryListener implements View.OnClickListener {

	final LoginCallBack callBack;
	
	LoginRetryListener(LoginCallBack cb) {
		this.callBack = cb;
	}
	
	@Override
	public void onClick(View v) {
		callBack.activity.dismissNoNetDialog();
		callBack.activity.checkLogin(callBack.activity.loginUser);
	}

}

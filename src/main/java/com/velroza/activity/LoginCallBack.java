/*
 * Receives the login response. On success the body text goes to handleLoginResult. On failure it
 * shows the offline dialog and binds reload to a LoginRetryListener built on this callback.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class LoginCallBack extends AjaxCallBack<Object> {

	final LoginActivity activity;
	
	LoginCallBack(LoginActivity a) {
		this.activity = a;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new LoginRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.handleLoginResult(t.toString());
	}

}

/*
 * Passes a successful HTTP result to the activity's handler inside a Message, while a failure runs
 * only the base callback.
 */
package com.velroza.activity;

import android.os.Message;

import net.tsz.afinal.http.AjaxCallBack;

class ICBCResultCallback extends AjaxCallBack<Object> {
	final ICBCActivity activity;

	ICBCResultCallback(ICBCActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		// Sending through the handler lets the handler's thread deal with the result instead of
		// the callback.
		Message message = new Message();
		message.obj = t;
		activity.handler.sendMessage(message);
	}
}

/*
 * Handles the password submit response: success passes the text to handlePasswordResponse, and
 * failure shows the no-network dialog, whose button only closes it.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class ChangePswSubmitCallback extends AjaxCallBack<Object> {
	final ChangePswActivity activity;
	ChangePswSubmitCallback(ChangePswActivity activity) {
		this.activity = activity;
	}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			activity.showNoNetDialog();
			activity.reloadButton.setOnClickListener(new ChangePswRetryClickListener(this));
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			activity.handlePasswordResponse(t.toString());
		}
	}

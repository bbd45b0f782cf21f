/*
 * Handles the info submit response: success passes the text to handleInfoResponse, and failure
 * shows the no-network dialog with a retry button.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class ChangeInfoSubmitCallback extends AjaxCallBack<Object> {
	final ChangeInfoActivity activity;	
		ChangeInfoSubmitCallback(ChangeInfoActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			activity.showNoNetDialog();
			// Retry resubmits the field name that the save button stored in pendingFieldKey.
			activity.reloadButton.setOnClickListener(new ChangeInfoRetryClickListener(this));
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			activity.handleInfoResponse(t.toString());
		}
	}

/*
 * Opens a call dialog styled with R.style.MyDialog. The service number is read from preferences on
 * each tap, so a newly saved number is shown without recreating the fragment.
 */
package com.velroza.ui;

import android.view.View;

import com.velroza.activity.R;
import com.velroza.myselfview.CallPhoneDialog;

class ServicePhoneClickListener implements View.OnClickListener {
	
	final ServiceFragment fragment;
	
	ServicePhoneClickListener(ServiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		CallPhoneDialog dialog = new CallPhoneDialog(fragment.context, R.style.MyDialog, fragment.getServicePhone());
		dialog.show();
	}
}

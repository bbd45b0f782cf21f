/*
 * On each tap, builds a new CallPhoneDialog with the MyDialog style and the activity's service
 * phone, then shows it.
 */
package com.velroza.activity;

import android.view.View;

import com.velroza.R;
import com.velroza.myselfview.CallPhoneDialog;

class LifeHelperDialogClickListener implements View.OnClickListener {

	final LifeHelperActivity activity;
	
	LifeHelperDialogClickListener(LifeHelperActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		CallPhoneDialog callPhoneDialog = new CallPhoneDialog(activity, R.style.MyDialog, activity.getServicePhone());
		callPhoneDialog.show();
	}
	
}

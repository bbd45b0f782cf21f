/*
 * Click listener that closes its LifeHelperActivity by calling finish, whichever view it is
 * attached to.
 */
package com.velroza.activity;

import android.view.View;

class LifeHelperCloseListener implements View.OnClickListener{

	final LifeHelperActivity activity ;
	
	LifeHelperCloseListener(LifeHelperActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

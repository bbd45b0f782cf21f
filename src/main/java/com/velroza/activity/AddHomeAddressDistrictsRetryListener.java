/*
 * Retry handler bound to the reload button after a district list request fails; it reaches the
 * activity through the callback it holds.
 */
package com.velroza.activity;

import android.view.View;

class AddHomeAddressDistrictsRetryListener implements View.OnClickListener {
	final AddHomeAddressDistrictsCallBack owner;

	AddHomeAddressDistrictsRetryListener(AddHomeAddressDistrictsCallBack owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Closes the no-network dialog, then calls loadDistricts.
		owner.activity.dismissNoNetDialog();
		owner.activity.loadDistricts();
	}
}

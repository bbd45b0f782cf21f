package com.velroza.activity;

import android.view.View;

class AddHomeAddressRetryListener implements View.OnClickListener {
	final AddHomeAddressCallback owner;

	AddHomeAddressRetryListener(AddHomeAddressCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Closes the no-network dialog, then calls loadDistricts.
		owner.activity.dismissNoNetDialog();
		owner.activity.loadDistricts();
	}
}

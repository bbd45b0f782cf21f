/*
 * Delete button listener for one address row; it asks the adapter's addressActivity to delete that
 * row's address.
 */
package com.velroza.adapter;

import android.view.View;

import com.velroza.activity.PayOffActivity;

// 删除按钮点击
class DeleteAddressClickListener implements View.OnClickListener {
	final AddressAdapter adapter;
	final int position;
	
	DeleteAddressClickListener(AddressAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The id comes from PayOffActivity's static nearStores at this position, so that list's
		// order must match the adapter's rows.
		adapter.addressActivity.deleteAddress(PayOffActivity.nearStores.get(position).getID(), position);
	}
	
}

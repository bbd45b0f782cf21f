package com.velroza.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.bean.KeyValue;

/**
 * Item点击监听
 * 
 */
class AddHomeAddressItemClickListener implements
		AdapterView.OnItemClickListener {
	final Dialog dialog;
	final AddHomeAddressActivity activity;

	AddHomeAddressItemClickListener(AddHomeAddressActivity addHomeAddressActivity, Dialog dialog) {
		this.activity = addHomeAddressActivity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The chosen position is kept so later code can read the selection. districts entries
		// must be KeyValue.
		activity.selectedIndex = position;
		activity.addressInput.setText(activity.districts.get(position).getValue());
		// The picker dialog closes after each choice.
		dialog.cancel();
	}
}

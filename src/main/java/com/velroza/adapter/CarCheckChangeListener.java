/*
 * Forwards a row's check-box change, with that row's position, to the adapter's
 * IntSelectionCallback.
 */
package com.velroza.adapter;

import android.widget.CompoundButton;

class CarCheckChangeListener implements CompoundButton.OnCheckedChangeListener{
	final CarGoodsAdapter adapter;
	final int position;
	CarCheckChangeListener(CarGoodsAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Runs on every state change, including the setChecked in getView that follows attaching this
	 * listener.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		adapter.callback.onPositionToggled(position, isChecked);
	
	}
	
}

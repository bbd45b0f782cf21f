/*
 * Reports a tap on a row's count text to the adapter's callback as a selection of that row's
 * position.
 */
package com.velroza.adapter;

import android.view.View;

class CarCountClickListener implements View.OnClickListener{
	final CarGoodsAdapter adapter;
	final int position;
	CarCountClickListener(CarGoodsAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.callback.onPositionSelected(position);
	}
}

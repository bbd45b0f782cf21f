package com.velroza.carmanger;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped row's position as the int extra "POS" with RESULT_OK; callers read their
 * static lists by it.
 */
class CarTypeItemClickListener implements AdapterView.OnItemClickListener {
	final CarTypeListActivity activity;

	CarTypeItemClickListener(CarTypeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("POS", position);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}

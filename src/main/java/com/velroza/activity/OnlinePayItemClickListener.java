/*
 * Keeps a single pay mode selected. A tap flags the mode at the tapped position, clears every
 * other flag, then refreshes the adapter so the list redraws.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.AdapterView;

class OnlinePayItemClickListener implements AdapterView.OnItemClickListener {

	final OnlinePayActivity activity;
	
	OnlinePayItemClickListener(OnlinePayActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The loop visits all entries, not just the previously selected one, so no stale flag can
		// survive a tap.
		for (int i = 0; i < activity.payModes.size(); i++) {
			if (i == position) {
				activity.payModes.get(position).setFlag(true);
			} else {
				activity.payModes.get(i).setFlag(false);
			}
		}
		activity.payModeAdapter.notifyDataSetChanged();
	}

}

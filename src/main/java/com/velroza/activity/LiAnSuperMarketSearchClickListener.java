/*
 * Opens the search screen for any clicked view, setting searchKey to 1 and adding a "wid" extra.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;

import com.velroza.ui.main.HomeActivity;

class LiAnSuperMarketSearchClickListener implements View.OnClickListener {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketSearchClickListener(LiAnSuperMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, SearchActivity.class);
		intent.putExtra(HomeActivity.searchKey, 1);
		// The "wid" value goes as one comma-separated String, not as an int array.
		intent.putExtra("wid", "1,2");//$NON-NLS-1$//$NON-NLS-2$
		activity.startActivity(intent);
	}
}

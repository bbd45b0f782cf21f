/*
 * Opens the cart screen when the activity holds a user key and the login screen when it does not,
 * and both intents carry sourceTag as key and value.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;

import com.velroza.ui.main.CarsActivity;

class LiAnSuperMarketCartClickListener implements View.OnClickListener {
	final LiAnSuperMarketActivity activity;

	LiAnSuperMarketCartClickListener(LiAnSuperMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Only a null userKey leads to login, and any non-null value opens the cart.
		if (activity.userKey == null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra(LiAnSuperMarketActivity.sourceTag, LiAnSuperMarketActivity.sourceTag);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, CarsActivity.class);
			intent.putExtra(LiAnSuperMarketActivity.sourceTag, LiAnSuperMarketActivity.sourceTag);
			activity.startActivity(intent);
		}
	}
}

/*
 * Shows a CartFragment in the cars_content container and passes the launching intent's extras to
 * it as arguments. While an instance is alive it is held in a static field, so other code can
 * reach the current screen.
 */
package com.velroza.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velroza.activity.BaseActivity;
import com.velroza.activity.R;
import com.velroza.ui.BaseFragment;
import com.velroza.ui.CartFragment;

@SuppressLint("NewApi")
public class CarsActivity extends BaseActivity {

	public static Activity currentActivity;
	public static String carToLoginKey = "carToLogin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cars_content);
		currentActivity = this;

		BaseFragment fragment = new CartFragment();
		// The fragment gets exactly the extras this activity was started with.
		fragment.setArguments(getIntent().getExtras());

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.cars_content, fragment);
		transaction.commit();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static field is cleared only if it still points here. A newer instance that was
		// created before this one is destroyed keeps its registration.
		if (currentActivity == this) {
			currentActivity = null;
		}
	}
}

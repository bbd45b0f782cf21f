package com.velroza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host, Robolectric (README: mvn -q -B test -Dtest=Start): the backend
 * stand-in comes up, the manifest's launcher activity starts, the splash is followed (through the
 * guide on a first start) to the main window, and the texts of its visible views are printed.
 */
public class Start extends ShopTestBase {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = launch(intent);
		while (!(screen instanceof MainActivity)) {
			if (screen.findViewById(R.id.goApp) != null) {
				ViewPager guide = screen.findViewById(R.id.brandheadPaper);
				guide.setCurrentItem(guide.getAdapter().getCount() - 1);
				screen.findViewById(R.id.goApp).performClick();
			}
			screen = launch(nextStarted(screen));
		}
		waitUntil(() -> false);
		System.out.println("== " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		System.out.println("-> " + type.getSimpleName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

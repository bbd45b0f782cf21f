// Stand-in for the SlidingMenu library's SlidingActivityHelper, as SlidingFragmentActivity calls
// it: it builds the SlidingMenu, holds the content and menu views, and
// puts the menu in place of the activity's content once onCreate has run.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {

	private static final String KEY_OPEN = "SlidingActivityHelper.open";

	private final Activity activity;
	private SlidingMenu slidingMenu;
	private View viewAbove;
	private View viewBehind;

	public SlidingActivityHelper(Activity activity) {
		this.activity = activity;
	}

	/** onCreate: builds the menu view. */
	public void onCreate(Bundle savedInstanceState) {
		slidingMenu = new SlidingMenu(activity);
	}

	/**
	 * onPostCreate: the menu takes the place of the content view, and a menu that was open when the
	 * state was saved opens again.
	 */
	public void onPostCreate(Bundle savedInstanceState) {
		if (viewBehind == null || viewAbove == null) {
			throw new IllegalStateException("Both setBehindContentView must be called "
					+ "in onCreate in addition to setContentView.");
		}
		slidingMenu.attachToActivity(activity);
		if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN)) {
			slidingMenu.showMenu();
		}
	}

	/** onSaveInstanceState: keeps whether the menu is open. */
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_OPEN, slidingMenu.isMenuShowing());
	}

	/** Registers the activity's content view, which goes above the menu. */
	public void registerAboveContentView(View v, ViewGroup.LayoutParams params) {
		viewAbove = v;
	}

	/** Sets the menu view. */
	public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
		viewBehind = v;
		slidingMenu.setMenu(v);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Opens a closed menu, closes an open one. */
	public void toggle() {
		slidingMenu.toggle();
	}

	/** Finds a view in the menu and content, or null. */
	public View findViewById(int id) {
		return slidingMenu == null ? null : slidingMenu.findViewById(id);
	}

	/** Back closes an open menu. */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return true;
		}
		return false;
	}
}

/*
 * Fragment-capable activity that hands a sliding menu's setup and behaviour to a
 * SlidingActivityHelper created in onCreate. Every content-view setter ends in the three-argument
 * form, which sets the activity content and then registers the same view and params with the
 * helper as the above view. Behind views go only to the helper. View lookup, key-up handling,
 * post-create and state saving all consult the helper as well as the base class, so toggle,
 * getSlidingMenu and setBehindContentView need onCreate to have run first.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	/**
	 * Assigned in onCreate and null before it, so every method here that delegates to it must run
	 * after onCreate.
	 */
	private SlidingActivityHelper helper;

	public void toggle() {
		helper.toggle();
	}
	
	public void setBehindContentView(int id) {
		// Inflating with a null parent drops the layout root's own layout params, and the
		// MATCH_PARENT params added in the next overload replace them.
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}
	
	public void setBehindContentView(View v) {
		setBehindContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
		helper.setBehindContentView(v, params);
	}
	
	public SlidingMenu getSlidingMenu() {
		return helper.getSlidingMenu();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new SlidingActivityHelper(this);
		helper.onCreate(savedInstanceState);
	}

	@Override
	public View findViewById(int id) {
		// The activity's own hierarchy is searched first, and the helper is searched only when
		// that returns null, so an id present in both resolves to the activity's view.
		View v = super.findViewById(id);
		if (v != null)
			return v;
		return helper.findViewById(id);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		helper.onPostCreate(savedInstanceState);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The helper sees the key first, and the base class handles it only when the helper
		// returns false.
		boolean b = helper.onKeyUp(keyCode, event);
		if (b) return b;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void setContentView(int id) {
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		// The base class receives the view first, and the helper is then given the same view and
		// params.
		super.setContentView(v, params);
		helper.registerAboveContentView(v, params);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		helper.onSaveInstanceState(outState);
	}
}

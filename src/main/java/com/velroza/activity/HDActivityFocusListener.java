/*
 * Opens the suggestion drop-down of an AutoCompleteTextView as soon as that view gains focus.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;

class HDActivityFocusListener implements View.OnFocusChangeListener {
	final HDActivity activity;

	HDActivityFocusListener(HDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean b) {
		// The cast throws ClassCastException if this listener is set on any other kind of view.
		AutoCompleteTextView textView = (AutoCompleteTextView) view;
		// AutoCompleteTextView 获得焦点就弹出列表
		if (b) {
			textView.showDropDown();
		}
	}
}

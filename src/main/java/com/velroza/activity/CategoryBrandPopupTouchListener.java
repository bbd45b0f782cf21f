/*
 * Dismisses CategoryActivity's brand popup, if it is showing, on any touch of the view this is set
 * on.
 */
package com.velroza.activity;

import android.view.MotionEvent;
import android.view.View;

class CategoryBrandPopupTouchListener implements View.OnTouchListener {
	
	final CategoryActivity activity;
	CategoryBrandPopupTouchListener(CategoryActivity activity) {
		this.activity = activity;
	}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (activity.brandPopup != null && activity.brandPopup.isShowing()) {
				activity.brandPopup.dismiss();
				activity.brandPopup = null;
			}
			// Returning false leaves the touch unconsumed, so the view still handles it.
			return false;
		}

	}

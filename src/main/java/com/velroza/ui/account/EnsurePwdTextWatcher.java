/*
 * Calls UserPaypwdActivity.setStepButtons with the step fixed at construction (1 by default) each
 * time the watched field changes and holds any text.
 */
package com.velroza.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 确认密码输入后启用第二步的下一步按钮
 */
class EnsurePwdTextWatcher implements TextWatcher {
	final UserPaypwdActivity activity;
	/** The step whose next button the input enables. */
	final int step;

	EnsurePwdTextWatcher(UserPaypwdActivity activity) {
		this(activity, 1);
	}

	EnsurePwdTextWatcher(UserPaypwdActivity activity, int step) {
		this.activity = activity;
		this.step = step;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Emptying the field calls nothing, so the earlier button state stays.
		if (editable.length() > 0) {
			activity.setStepButtons(step);
		}
	}
}

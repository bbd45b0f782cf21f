package com.velroza.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码输入后启用第一步的下一步按钮
 */
class PhoneCodeTextWatcher implements TextWatcher {
	final UserPaypwdActivity activity;

	PhoneCodeTextWatcher(UserPaypwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() > 0) {
			activity.setStepButtons(0);
		}
	}
}

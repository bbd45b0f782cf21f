/*
 * EnsurePwdTextWatcher bound to step 0 instead of the default 1.
 */
package com.velroza.ui.account;

/**
 * 验证码输入后启用第一步的下一步按钮
 */
class PhoneCodeTextWatcher extends EnsurePwdTextWatcher {

	PhoneCodeTextWatcher(UserPaypwdActivity activity) {
		super(activity, 0);
	}
}

/*
 * Dispatches taps on the login screen: password recovery, registration, back and submit. Submit
 * checks the user field and then the password, and shows a toast for the first check that fails.
 * Only when every check passes does it store the input in activity.loginUser and call checkLogin,
 * whose response comes back through LoginCallBack.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velroza.R;
import com.velroza.bean.DetailInfo;
import com.velroza.bean.StringUtils2;
import com.velroza.ui.MainActivity;
import com.velroza.ui.main.CarsActivity;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	LoginClickListener(LoginActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.losepassword:
			Intent losepassword = new Intent(activity,
					FindPswActivity.class);
			activity.startActivity(losepassword);
			break;
		case R.id.loginregister:
			Intent register2 = new Intent(activity,
					com.velroza.ui.account.RegisterActivity.class);
			activity.startActivity(register2);
			break;
		case R.id.loginback:
			// MainActivity is started only when the screen was opened with
			// CarsActivity.carToLoginKey as its extra, and the login screen finishes either way.
			// The null test comes first so equals is never called on null.
			if (activity.carsExtra != null
					&& activity.carsExtra
							.equals(CarsActivity.carToLoginKey)) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case R.id.loginbt:
			String user = activity.userInput.getText().toString();
			String psw = activity.pswInput.getText().toString();

			// Checks run in order: empty first, then neither a mobile number nor an email, so a
			// blank field never reaches the format check.
			if (user.equals("")) {
				Toast.makeText(activity, "手机号码/邮箱不能为空", Toast.LENGTH_SHORT).show();
			} else if (!StringUtils2.isMobileNumber(user)
					&& !StringUtils2.isEmail(user)) {
				Toast.makeText(activity, "手机号码/邮箱格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				if (psw.equals("") | psw.equals("")) {
					Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (psw.length() < 6 || psw.length() > 12) {
					Toast.makeText(activity, "密码长度不正确", Toast.LENGTH_SHORT).show();
				} else {
					// loginUser is kept on the activity so that LoginRetryListener can resend the
					// same values after a network failure.
					activity.loginUser = new DetailInfo();
					activity.loginUser.setMobile(user);
					activity.loginUser.setAvatar(psw);
					activity.showLoadingDialog("登录中");
					activity.checkLogin(activity.loginUser);
				}

			}
			break;
		}
	}
	
	
}

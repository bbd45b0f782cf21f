/*
 * Shows the result of a password change. "1" logs the user out and leaves the settings screens;
 * any other text reports a wrong original password.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velroza.ui.MainActivity;
import com.velroza.ui.account.UserSetActivity;

class ChangePswHandler extends Handler {
	final ChangePswActivity activity;
	ChangePswHandler(ChangePswActivity activity) {
		this.activity = activity;
	}
	
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 修改密码成功或失败
			case 0:
				if (msg.obj.toString().equals("1")) {
					Toast.makeText(activity, "密码修改成功，请重新登陆",
							Toast.LENGTH_SHORT).show();
					activity.clearLoginPrefs();
					UserSetActivity.exitFlag = "exitOver";
					// UserSetActivity.instance must be set, because it is finished here along with
					// this screen while the main screen switches to page 0.
					UserSetActivity.instance.finish();
					MainActivity.selectPage(0);
					activity.finish();
				} else {
					Toast.makeText(activity, "原始密码不正确",
							Toast.LENGTH_SHORT).show();
				}
				// The progress dialog closes on both outcomes.
				activity.progressDialog.dismiss();
				break;
			default:
				break;
			}
		}

	}

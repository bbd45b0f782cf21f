/*
 * Checks the three password fields in order (empty, new length, match) and shows a toast for the
 * first failure; otherwise it sends the change.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.Toast;

import com.velroza.bean.DetailInfo;

class ChangePswSubmitClickListener implements View.OnClickListener {
	final ChangePswActivity activity;
	ChangePswSubmitClickListener(ChangePswActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onClick(View v) {
			String originalPassword = activity.oldPasswordEdit.getText().toString();
			String newPassword = activity.newPasswordEdit.getText()
					.toString();
			String confirmPassword = activity.confirmPasswordEdit
					.getText().toString();
			if (originalPassword.equals("") || newPassword.equals("")
					|| confirmPassword.equals("")) {
				Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// The new password must be 6 to 12 characters inclusive, so 5 or 13 characters are
				// rejected while 6 and 12 pass; the original password's length is not checked.
				if (newPassword.length() < 6 || newPassword.length() > 12) {
					Toast.makeText(activity, "密码长度不正确", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (!newPassword.equals(confirmPassword)) {
						Toast.makeText(activity, "俩次输入密码不相同",
								Toast.LENGTH_SHORT).show();
					} else {
						// DetailInfo serves as a carrier: name holds the user id, email the
						// original password, avatar the new password and nickname the confirmed
						// password.
						DetailInfo detailInfo = new DetailInfo();
						detailInfo.setName(activity.userId);
						detailInfo.setEmail(originalPassword);
						detailInfo.setAvatar(newPassword);
						detailInfo.setNickname(confirmPassword);
						activity.submitPasswordChange(detailInfo);
					}
				}
			}
		}
	}

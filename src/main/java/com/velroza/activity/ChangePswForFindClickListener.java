/*
 * Checks the new password pair from the two fields and submits it only when both checks pass;
 * otherwise it shows a short toast.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.Toast;

class ChangePswForFindClickListener implements View.OnClickListener {
    final ChangePswForFindActivity activity;

    ChangePswForFindClickListener(ChangePswForFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both values are stored on the activity so the retry listener can resend the same pair
        // after a network failure.
        activity.password = activity.newPswEdit.getText().toString();
        activity.confirmPassword = activity.rePswEdit.getText().toString();
        // The length must be 6 to 12 characters inclusive, so "abc12" (5 characters) is rejected
        // before the match check runs.
        if (activity.password.length() >= 6 && activity.password.length() <= 12) {
            if (!activity.password.equals(activity.confirmPassword)) {
                Toast.makeText(activity, "俩次输入密码不相同", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.submitNewPassword(activity.password, activity.confirmPassword);
        } else {
            Toast.makeText(activity, "密码长度不正确", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Checks the typed account before asking for a verification code. Empty input, or input that is
 * neither a mobile number nor an email, gets a toast; only a valid value reaches
 * requestVerifyCode.
 */
package com.velroza.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velroza.bean.StringUtils2;

class FindPswGetCodeListener implements View.OnClickListener {
    final FindPswActivity activity;

    FindPswGetCodeListener(FindPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View viewr) {
        // Saved as pendingPhone, which the send-code retry and the change-password screen reuse
        // later.
        activity.pendingPhone = activity.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(activity.pendingPhone)) {
            Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils2.isMobileNumber(activity.pendingPhone)
                || StringUtils2.isEmail(activity.pendingPhone)) {
            activity.requestVerifyCode(activity.pendingPhone);
        } else {
            Toast.makeText(activity, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Checks the account and the code, then shows a loading dialog and asks the server to verify the
 * code. The first failing check shows its toast and stops there.
 */
package com.velroza.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velroza.bean.StringUtils2;

class FindPswResetListener implements View.OnClickListener {
    final FindPswActivity activity;

    FindPswResetListener(FindPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // pendingPhone takes the phone field and pendingCode takes the code field. checkVerifyCode
        // and its retry receive them in that order.
        activity.pendingPhone = activity.phoneEdit.getText().toString();
        activity.pendingCode = activity.codeEdit.getText().toString();
        // The order matters. An empty account is reported before its format, and the code is
        // checked only once the account is a mobile number or an email.
        if (TextUtils.isEmpty(activity.pendingPhone)) {
            Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils2.isMobileNumber(activity.pendingPhone)
                && !StringUtils2.isEmail(activity.pendingPhone)) {
            Toast.makeText(activity, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activity.pendingCode)) {
            Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            activity.showLoadingDialog("");
            activity.checkVerifyCode(activity.pendingPhone, activity.pendingCode);
        }
    }
}

/*
 * Routes clicks on the registration screen: back, closing the tips bar, requesting a verification
 * code, toggling the referrer field, and submitting. Both the code request and the submit check
 * input in order and stop at the first failure with a toast. Only input that passes every check
 * reaches sendVerifyCode or submitRegister. The code request stores the number in
 * activity.phoneNo, which SendCodeRetryListener reuses on retry.
 */
package com.velroza.ui.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velroza.activity.R;
import com.velroza.bean.DetailInfo;
import com.velroza.bean.StringUtils2;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity act) {
        activity = act;
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.regback:
                activity.finish();
                break;
            case R.id.regTisClose:
                activity.tipsLayout.setVisibility(View.GONE);
                break;
            case R.id.get_yzcode_bt:
                // Saved on the activity rather than locally so a retry after a network failure
                // sends to the same number.
                activity.phoneNo = activity.phoneEdit.getText().toString();

                if (TextUtils.isEmpty(activity.phoneNo)) {
                    Toast.makeText(activity, "手机号码不能为空",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // A number is rejected only when both isMobileNumber and isEmail fail; passing
                // either one is enough.
                boolean isMobile = StringUtils2.isMobileNumber(activity.phoneNo);
                if (!isMobile) {
                    if (!StringUtils2.isEmail(activity.phoneNo)) {
                        Toast.makeText(activity, "手机号码格式不正确",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                activity.sendVerifyCode(activity.phoneNo);
                break;
            case R.id.reg_from:

                // agreed flips on every click, and the referrer field is shown when it was true,
                // so the field's visibility alternates with each press.
                if (activity.agreed) {
                    activity.referrerNoEdit.setVisibility(View.VISIBLE);
                    activity.agreed = false;
                } else {
                    activity.referrerNoEdit.setVisibility(View.GONE);
                    activity.agreed = true;
                }
                break;
            case R.id.registerbt:
                // Each field is read fresh at submit time; verifyCode and referrerNo are kept on
                // the activity, the rest are local.
                String phoneNo = activity.phoneEdit.getText().toString();
                activity.verifyCode = activity.verifyCodeEdit.getText().toString();
                String password = activity.passwordEdit.getText().toString();
                String repassword = activity.confirmPasswordEdit.getText().toString();
                String nickName = activity.nicknameEdit.getText().toString();
                activity.referrerNo = activity.referrerNoEdit.getText().toString();

                // Checks run in this order: empty number, number format, empty code, empty
                // passwords, password length, then matching passwords.
                if (phoneNo.equals("")) {
                    Toast.makeText(activity, "手机号码不能为空",
                            Toast.LENGTH_SHORT).show();

                    return;
                }

                boolean ismobile = StringUtils2.isMobileNumber(phoneNo);
                if (!ismobile) {
                    if (!StringUtils2.isEmail(phoneNo)) {
                        Toast.makeText(activity, "手机号码格式不正确",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if(TextUtils.isEmpty(activity.verifyCode))
                {
                    Toast.makeText(activity, "手机验证码不能为空",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (password.equals("") || repassword.equals("")) {
                    Toast.makeText(activity, "密码/确认密码不能为空", Toast.LENGTH_SHORT)
                            .show();

                    return;
                }

                // Length is allowed from 6 to 12 inclusive, so a 5-character or 13-character
                // password is rejected here before the match check.
                if (password.length() < 6 || password.length() > 12) {
                    Toast.makeText(activity, "密码长度不正确", Toast.LENGTH_SHORT)
                            .show();

                    return;
                }

                if (!password.equals(repassword)) {
                    Toast.makeText(activity, "俩次输入密码不相同", Toast.LENGTH_SHORT)
                            .show();

                    return;
                }

                // The progress bar appears only once validation passes; RegisterCodeHandler's code
                // 0 hides it again.
                activity.progressBar.setVisibility(View.VISIBLE);

                activity.userInfo = new DetailInfo();
                activity.userInfo.setMobile(phoneNo);
                activity.userInfo.setAvatar(password);
                activity.userInfo.setNickname(repassword);
                activity.userInfo.setCompany(nickName);
                // userInfo is stored on the activity before submitting, so RegisterRetryListener
                // can resend the same object after a failure.
                activity.submitRegister(activity.userInfo);
                break;
        }
    }
}

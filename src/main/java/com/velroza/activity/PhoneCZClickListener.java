/*
 * Routes clicks on the phone top-up screen by view id: back closes the activity, the contact view
 * opens the system contact picker, and submit validates the typed number before requesting the
 * top-up. The cleaned number is kept in secondTel, which PhoneCZRetryListener reuses later. Ids
 * not listed do nothing.
 */
package com.velroza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.velroza.bean.StringUtils2;

class PhoneCZClickListener implements View.OnClickListener {
    final PhoneCZActivity phoneCZActivity;

    PhoneCZClickListener(PhoneCZActivity activity) {
        phoneCZActivity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_cz_Back:
                phoneCZActivity.finish();
                break;
            case R.id.cz_phone_user:
                Intent contactIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                phoneCZActivity.startActivityForResult(contactIntent, 1);
                break;
            case R.id.liji_cz_bt:
                // Spaces are removed before the prefix check, so input "+86 139 0000 0000" becomes
                // "+8613900000000" and then "13900000000".
                phoneCZActivity.secondTel = phoneCZActivity.phoneEdit.getText().toString().replace(" ", "");
                // The length test guards substring(0, 3); a value of exactly three characters such
                // as "+86" keeps its prefix and goes on to the format check.
                if (phoneCZActivity.secondTel != null && phoneCZActivity.secondTel.length() > 3)
                    if (phoneCZActivity.secondTel.substring(0, 3).equals("+86")) {
                        phoneCZActivity.secondTel = phoneCZActivity.secondTel.substring(3);
                    }
                if (phoneCZActivity.secondTel.equals("")) {
                    Toast.makeText(phoneCZActivity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils2.isMobileNumber(phoneCZActivity.secondTel)) {
                    Toast.makeText(phoneCZActivity, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // A missing stored unique id opens the login screen with phoneCzTag as an
                    // extra, and no top-up request is sent.
                    SharedPreferences userPrefs = phoneCZActivity.getSharedPreferences(LoginActivity.prefsName, Activity.MODE_PRIVATE);
                    phoneCZActivity.userId = userPrefs.getString(LoginActivity.uniqueIdKey, null);
                    if (phoneCZActivity.userId == null) {
                        Intent loginIntent = new Intent(phoneCZActivity, LoginActivity.class);
                        loginIntent.putExtra(PhoneCZActivity.phoneCzTag, PhoneCZActivity.phoneCzTag);
                        phoneCZActivity.startActivity(loginIntent);
                    } else {
                        // The dialog can be cancelled with the back key but not by touching
                        // outside it; requestPayTel then sends the stored number and
                        // selectedAmount.
                        phoneCZActivity.progressDialog = ProgressDialog.show(phoneCZActivity, "",
                                "正在提交,请稍候...", true, true, null);
                        phoneCZActivity.progressDialog.setCanceledOnTouchOutside(false);
                        phoneCZActivity.requestPayTel(phoneCZActivity.secondTel, phoneCZActivity.selectedAmount);
                    }
                }
                break;
        }
    }
}

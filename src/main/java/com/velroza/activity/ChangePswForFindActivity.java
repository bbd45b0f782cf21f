/*
 * Lets a user who has proved ownership of a phone number set a new password for it. onCreate reads
 * the number from the "tel" extra and attaches the submit and back listeners. submitNewPassword
 * opens a progress dialog and posts the new password pair with that number, passing a
 * ChangePswForFindCallback built with this activity. handleResetResponse takes the reply text,
 * reports the outcome in a toast, closes the dialog and sends the raw status to the handler.
 */
package com.velroza.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velroza.R;
import com.velroza.config.AppConfig;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePswForFindActivity extends BaseActivity {

    /**
     * Package-private, like the edits and handler, so the helper classes in this package that
     * receive this activity can reach them.
     */
    String password, confirmPassword;
    EditText newPswEdit, rePswEdit;
    private Button commitButton;
    private ImageView backButton; // 返回
    private String tel;
    /**
     * Stays null until submitNewPassword runs, and handleResetResponse dismisses it, so a reply
     * must only be handled after a submit.
     */
    private ProgressDialog progressDialog = null;
    Handler handler = new ChangePswForFindHandler(this);

    View.OnClickListener clickListener = new ChangePswForFindClickListener(this);

    /**
     * The status is compared with equals on the parsed object, so the JSON value must have the
     * same Java type as AppConfig.SUCCESS_STATUS, not just the same text. A missing "status" or
     * "info" key throws JSONException, which leaves the dialog open and sends no message.
     */
    final void handleResetResponse(String response) {
        try {
            Object status = new JSONObject(response).get("status");
            Object info = new JSONObject(response).get("info");
            if (status.equals(AppConfig.SUCCESS_STATUS)) {
                Toast.makeText(this, "密码找回成功，请用新密码登录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, info.toString(), Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
            // Sent on success and failure alike, with what 0 and the raw status as obj, so the
            // handler decides what to do from the status.
            Message m = new Message();
            m.what = 0;
            m.obj = status;
            handler.sendMessage(m);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void submitNewPassword(String pwdStr, String cPwdStr) {
        // Cancelable by the back key (fourth argument true) but not by touching outside, because
        // of the next line.
        progressDialog = ProgressDialog.show(this, "", "修改中,请稍候...", true, true, null);
        progressDialog.setCanceledOnTouchOutside(false);
        String url = AppConfig.BASE_URL_PREFIX;
        AjaxParams aParams = new AjaxParams();

        aParams.put("token", AppConfig.SIGN_KEY);
        aParams.put("a", "setPasswdHandle");
        // Always sent empty.
        aParams.put("fcode", "");
        aParams.put("pwd", pwdStr);
        aParams.put("cpwd", cPwdStr);
        // Null when the screen was opened without a "tel" extra.
        aParams.put("tel", tel);

        FinalHttp fh = new FinalHttp();
        fh.post(url, aParams, new ChangePswForFindCallback(this));

    }

    final void clearLoginCache() {
        // Clears every key in the login preferences file; commit writes synchronously before
        // returning.
        SharedPreferences preferences = getSharedPreferences(LoginActivity.prefsName, MODE_PRIVATE);
        Editor edit = preferences.edit();
        edit.clear().commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw_find);
        newPswEdit = (EditText) findViewById(R.id.new_psw_find);
        rePswEdit = (EditText) findViewById(R.id.re_new_psw_find);
        commitButton = (Button) findViewById(R.id.comit_psw_bt_find);
        backButton = (ImageView) findViewById(R.id.changePswBackFind);
        // When there are no extras, tel stays null and is sent that way.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tel = bundle.getString("tel");
        }
        commitButton.setOnClickListener(clickListener);

        backButton.setOnClickListener(new ChangePswForFindBackListener(this));

    }
}

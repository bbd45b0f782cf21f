/*
 * Changes the user's password through the pwdHandle API. submitPasswordChange takes the user id
 * and three password values packed in a DetailInfo and posts them behind a progress dialog.
 * handlePasswordResponse passes the reply's status to the handler. clearLoginPrefs wipes the
 * stored login data.
 */
package com.velroza.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velroza.bean.DetailInfo;
import com.velroza.config.AppConfig;
import com.velroza.ui.main.UserActivity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePswActivity extends BaseActivity2 {
    EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    /**
     * User id taken from the extras under UserActivity.uniqueIdKey; null when there are no extras.
     */
    String userId;

    private Button submitButton;
    private ImageView backButton;

    /**
     * Created by submitPasswordChange and dismissed on handlePasswordResponse's error path, so
     * that path needs a submit to have run first.
     */
    ProgressDialog progressDialog = null;

    Handler handler = new ChangePswHandler(this);

    View.OnClickListener submitListener = new ChangePswSubmitClickListener(this);

    void submitPasswordChange(DetailInfo info) {
        progressDialog = ProgressDialog.show(this, "", "修改中,请稍候...", true,
                true, null);
        // Cancelable is true, so the back key can still close the dialog, but touches outside it
        // cannot.
        progressDialog.setCanceledOnTouchOutside(false);
        String url = AppConfig.BASE_URL_PREFIX;
        AjaxParams params = new AjaxParams();
        params.put("token", AppConfig.SIGN_KEY);
        params.put("a", "pwdHandle");
        // DetailInfo carries values by position, not by name: getName is the user id, getEmail the
        // old password, getAvatar the new one and getNickname the confirmation.
        params.put("uid", info.getName());
        params.put("oldpwd", info.getEmail());
        params.put("pwd", info.getAvatar());
        params.put("cpwd", info.getNickname());
        FinalHttp fh = new FinalHttp();
        fh.post(url, params, new ChangePswSubmitCallback(this));
    }

    /**
     * Forwards the raw status to the handler as what 0. A reply without status sends nothing and
     * only closes the dialog.
     */
    void handlePasswordResponse(String info) {
        try {
            // On the success path this method leaves the progress dialog open.
            Object status = new JSONObject(info).get("status");

            Message message = new Message();
            message.obj = status;
            message.what = 0;
            handler.sendMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    // 退出登陆，删除个人信息
    final void clearLoginPrefs() {
        // clear() removes every key in the login prefs file, and commit
        // writes synchronously.
        SharedPreferences settings = getSharedPreferences(
                LoginActivity.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);

        oldPasswordEdit = (EditText) findViewById(R.id.forword_psw);
        newPasswordEdit = (EditText) findViewById(R.id.new_psw);
        confirmPasswordEdit = (EditText) findViewById(R.id.re_new_psw);
        submitButton = (Button) findViewById(R.id.comit_psw_bt);
        backButton = (ImageView) findViewById(R.id.changePswBack);

        // 从UserActivity获取用户id
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString(UserActivity.uniqueIdKey);
        }

        submitButton.setOnClickListener(submitListener);

        backButton.setOnClickListener(new ChangePswBackClickListener(this));

    }

}

/*
 * Runs the sign-up screen: it requests an SMS verification code by GET and posts the registration
 * form by POST. The click listener and handler are built with this activity, and network callbacks
 * pass the raw response strings back to onVerifyCodeResult and onRegisterResult. Both read the
 * JSON "status" and "info" keys. submitRegister reads userInfo, referrerNo and verifyCode from
 * fields, so they must be set before it is called. On success, onRegisterResult saves that same
 * userInfo to the login preferences.
 */
package com.velroza.ui.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.bean.DetailInfo;
import com.velroza.config.AppConfig;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity2 {
	private ImageView backIcon;
	private ImageView tipsCloseIcon;
	EditText phoneEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	EditText nicknameEdit;
	EditText referrerNoEdit;
	EditText verifyCodeEdit;
	private TextView fromText;
	TextView getVerifyCodeText;
	LinearLayout tipsLayout;
	private Button registerButton;
	ProgressBar progressBar;
	boolean agreed = true;
	String referrerNo = null;
	String phoneNo = "";
	String verifyCode = "";
	int countdownSeconds = 180;
	/**
	 * Built in a field initializer with this, so the handler holds a reference to the activity for
	 * as long as the activity lives.
	 */
	Handler registerHandler = new RegisterCodeHandler(this);
	DetailInfo userInfo;
	View.OnClickListener clickListener = new RegisterClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
		backIcon = (ImageView) findViewById(R.id.regback);
		tipsLayout = (LinearLayout) findViewById(R.id.regTips);
		tipsCloseIcon = (ImageView) findViewById(R.id.regTisClose);
		phoneEdit = (EditText) findViewById(R.id.registerid);
		passwordEdit = (EditText) findViewById(R.id.registerpsw);
		confirmPasswordEdit = (EditText) findViewById(R.id.registerRpsw);
		nicknameEdit = (EditText) findViewById(R.id.registername);
		referrerNoEdit = (EditText) findViewById(R.id.zhongduanNo);
		registerButton = (Button) findViewById(R.id.registerbt);
		progressBar = (ProgressBar) findViewById(R.id.registBar);
		fromText = (TextView) findViewById(R.id.reg_from);
		getVerifyCodeText = (TextView) findViewById(R.id.get_yzcode_bt);
		verifyCodeEdit = (EditText) findViewById(R.id.registeryz);

		// The referrer input is hidden from the start, so referrerNo keeps its null default unless
		// it is assigned some other way.
		referrerNoEdit.setVisibility(View.GONE);

		fromText.setOnClickListener(clickListener);
		tipsCloseIcon.setOnClickListener(clickListener);
		backIcon.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		getVerifyCodeText.setOnClickListener(clickListener);

		// The bar starts hidden; the failure paths of onRegisterResult hide it again.
		progressBar.setVisibility(View.INVISIBLE);
    }

	/**
	 * Shows the server's info text whether or not the code was sent, sends what=2 to the handler
	 * only on success, and dismisses the loading dialog on both the normal and the JSON-error
	 * path.
	 */
	final void onVerifyCodeResult(String retStr) {
		JSONObject json;
		try {
			json = new JSONObject(retStr);
			Object status = json.get("status");
			Object info = new JSONObject(retStr).get("info");
			Toast.makeText(RegisterActivity.this, info.toString(),Toast.LENGTH_LONG).show();
			// equals compares types as well as values, so a JSON number 1 (parsed as Integer) does
			// not match a String "1", and the reverse also holds.
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				registerHandler.sendEmptyMessage(2);
			}
			dismissLoadingDialog();
		} catch (JSONException e) {
			e.printStackTrace();
			dismissLoadingDialog();
		}
	}

	/**
	 * Matches status against the Integer literal 1, so only a numeric 1 in the JSON succeeds. A
	 * missing "status" or "info" key throws JSONException and takes the generic failure branch.
	 */
	final void onRegisterResult(String retStr) {
		JSONObject json;
	    try {
	    	json = new JSONObject(retStr);
			Object status = json.get("status");
	    	Object info = new JSONObject(retStr).get("info");
	    	if (status.equals(1)) {
	    		// The account is written to preferences before the message is queued, so whatever
	    		// handles what=0 already sees the saved login.
	    		saveAccount(userInfo);
				Message msg = new Message();
				// The server's info value rides in msg.obj with what=0.
				msg.obj = info;
				msg.what = 0;
				registerHandler.sendMessage(msg);
	    	} else {
	    		progressBar.setVisibility(View.INVISIBLE);
	    		Toast.makeText(RegisterActivity.this, info.toString(), Toast.LENGTH_LONG).show();
	    	}
	    } catch (JSONException e) {
		  e.printStackTrace();
		  progressBar.setVisibility(View.INVISIBLE);
		  Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_LONG).show();
		}
	}

	void sendVerifyCode(String phone) {
		showLoadingDialog("验证码发送中...");
		String url = AppConfig.TOKEN_QUERY + "a=getVerifCode&tel=" + phone;
		FinalHttp fh = new FinalHttp();
		fh.get(url, new SendCodeCallBack(this));
	}

	/**
	 * Writes getMobile under the login-id key and getAvatar under the password key of
	 * LoginActivity's preferences file; commit writes synchronously.
	 */
	private void saveAccount(DetailInfo userInfo) {
		SharedPreferences preferences = getSharedPreferences(LoginActivity.prefsName, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(LoginActivity.loginIdKey, userInfo.getMobile());
		editor.putString(LoginActivity.loginPswKey, userInfo.getAvatar());
		editor.commit();
	}

	/**
	 * Sends the DetailInfo getters as form fields: getMobile as tel, getAvatar as user_passwd,
	 * getNickname as confirm_passwd and getCompany as nickname. The referrer and code come from
	 * the activity fields.
	 */
	void submitRegister(DetailInfo userInfo) {
		String url = AppConfig.BASE_URL_PREFIX;
		AjaxParams params = new AjaxParams();
		params.put("token", AppConfig.SIGN_KEY);
		params.put("a", "reg");
		params.put("tel", userInfo.getMobile());
		params.put("user_passwd", userInfo.getAvatar());
		params.put("confirm_passwd", userInfo.getNickname());
		params.put("nickname", userInfo.getCompany());
		params.put("sourceTno", referrerNo);
		params.put("yzmcode", verifyCode);
		FinalHttp fh = new FinalHttp();
		fh.post(url, params, new RegisterCallBack(this));
	}
}

/*
 * Walks the user through three steps for the payment password: verify an SMS code, enter the
 * password twice, then see a done panel. The "type" extra ("0", "1" or "2") only picks the icons,
 * title and done text. onClick sends each request, and the network callbacks return the response
 * strings to onCodeSentResult, onJudgeCodeResult and onSetPayPwdResult, which move forward through
 * showStep. Both next buttons start with no click listener; setStepButtons attaches this activity
 * to them.
 */
package com.velroza.ui.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velroza.activity.BaseActivity;
import com.velroza.activity.R;
import com.velroza.bean.DetailInfo;
import com.velroza.bean.PrefsUtils;
import com.velroza.bean.ToastUtils;
import com.velroza.config.AppConfig;
import com.velroza.prefs.PayPwdPrefs;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码
 */
public class UserPaypwdActivity extends BaseActivity {
	LinearLayout phoneMsgLayout;
	LinearLayout payPwdLayout;
	LinearLayout doneInfoLayout;
	Button step1NextButton;
	Button step2NextButton;
	TextView phoneText;
	EditText phoneCodeEdit;
	Button getCodeButton;
	EditText payPwdEdit;
	EditText ensurePwdEdit;
	TextView doneText;
	ImageView msgIcon;
	ImageView pwdIcon;
	ImageView infoIcon;
	int countdownSeconds = 180;
	/**
	 * The handler is built with this activity; onCodeSentResult sends it what=2 after a code is
	 * sent.
	 */
	Handler handler = new PaypwdCodeHandler(this);
	ProgressBar progressBar;
	private DetailInfo user;
	/**
	 * Replaced in onCreate by the "type" extra before any view is refreshed.
	 */
	private String type = "0";

	/* 显示指定步骤 */
	private void showStep(int step) {
		// Each case shows one of the three layouts and picks the three step icons, where the
		// middle icon varies by type. A step value other than 0, 1 or 2 changes nothing.
		switch (step) {
			case 0:
				phoneMsgLayout.setVisibility(View.VISIBLE);
				payPwdLayout.setVisibility(View.GONE);
				doneInfoLayout.setVisibility(View.GONE);
				msgIcon.setImageResource(R.drawable.ic_set_paypwd_1a);
				// A type outside "0", "1" and "2" leaves the middle icon as it was.
				if(type.equals("0"))
					pwdIcon.setImageResource(R.drawable.ic_set_paypwd_2c);
				else if(type.equals("1"))
					pwdIcon.setImageResource(R.drawable.ic_set_paypwd_2c2);
				else if(type.equals("2"))
					pwdIcon.setImageResource(R.drawable.ic_set_paypwd_2c3);
				infoIcon.setImageResource(R.drawable.ic_set_paypwd_3c);
				break;
			case 1:
				phoneMsgLayout.setVisibility(View.GONE);
				payPwdLayout.setVisibility(View.VISIBLE);
				doneInfoLayout.setVisibility(View.GONE);
				msgIcon.setImageResource(R.drawable.ic_set_paypwd_1b);
				if(type.equals("0"))
					pwdIcon.setImageResource(R.drawable.ic_set_paypwd_2a);
				else if(type.equals("1"))
					pwdIcon.setImageResource(R.drawable.ic_set_paypwd_2a2);
				else if(type.equals("2"))
					pwdIcon.setImageResource(R.drawable.ic_set_paypwd_2a3);
				infoIcon.setImageResource(R.drawable.ic_set_paypwd_3c);
				// Hides the "forgot password" action once the code has been verified.
				rightText.setVisibility(View.GONE);
				break;
			case 2:
				phoneMsgLayout.setVisibility(View.GONE);
				payPwdLayout.setVisibility(View.GONE);
				doneInfoLayout.setVisibility(View.VISIBLE);
				msgIcon.setImageResource(R.drawable.ic_set_paypwd_1b);
				if(type.equals("0"))
					pwdIcon.setImageResource(R.drawable.ic_set_paypwd_2b);
				else if(type.equals("1"))
					pwdIcon.setImageResource(R.drawable.ic_set_paypwd_2b2);
				else if(type.equals("2"))
					pwdIcon.setImageResource(R.drawable.ic_set_paypwd_2b3);
				infoIcon.setImageResource(R.drawable.ic_set_paypwd_3a);
				// On the done step, back is hidden and the right text becomes a "完成" button whose
				// new listener replaces the one set in initTitleBar.
				backButton.setVisibility(View.GONE);
				rightText.setText("完成");
				rightText.setVisibility(View.VISIBLE);
				rightText.setOnClickListener(new UserPaypwdBackListener(this));
				break;
		}
	}

	/* 设置按钮步骤 */
	void setStepButtons(int step) {
		// Step 0 enables the first button and detaches the second; step 1 only enables the second,
		// and the green background is never reverted here.
		if (step == 0) {
			// 步骤一按钮
			step1NextButton.setOnClickListener(this);
			step1NextButton.setBackgroundResource(R.drawable.btn_bg_green);
			step2NextButton.setOnClickListener(null);
		} else if (step == 1) {
			// 步骤二按钮
			step2NextButton.setOnClickListener(this);
			step2NextButton.setBackgroundResource(R.drawable.btn_bg_green);
		}
	}

	private void bindViews() {
		doneText = (TextView) findView(R.id.tv_done_info);
		msgIcon = (ImageView) findView(R.id.iv_btn_msg);
		pwdIcon = (ImageView) findView(R.id.iv_btn_pwd);
		infoIcon = (ImageView) findView(R.id.iv_btn_info);

		phoneMsgLayout = (LinearLayout) findView(R.id.llayout_phone_msg);
		payPwdLayout = (LinearLayout) findView(R.id.llayout_pay_pwd);
		doneInfoLayout = (LinearLayout) findView(R.id.llayout_done_info);
		step1NextButton = (Button) findView(R.id.btn_step1_next);
		step2NextButton = (Button) findView(R.id.btn_step2_next);
		phoneText = (TextView) findView(R.id.tv_phone);
		phoneCodeEdit = (EditText) findView(R.id.et_phone_yzcode);
		getCodeButton = (Button) findView(R.id.btn_get_yzcode);
		payPwdEdit = (EditText) findView(R.id.et_pay_pwd);
		ensurePwdEdit = (EditText) findView(R.id.et_ensure_pwd);
		progressBar = (ProgressBar) findView(R.id.pb);
	}

	private void bindListeners() {
		getCodeButton.setOnClickListener(this);
		// Clicks on either next button do nothing until setStepButtons attaches this activity.
		step1NextButton.setOnClickListener(null);
		step2NextButton.setOnClickListener(null);
		ensurePwdEdit.addTextChangedListener(new EnsurePwdTextWatcher(this));
		phoneCodeEdit.addTextChangedListener(new PhoneCodeTextWatcher(this));
	}

	/**
	 * On success, shows the password step; any other status shows a fixed "invalid code" toast and
	 * ignores the server's info.
	 */
	final void onJudgeCodeResult(String retStr) {
		JSONObject json;
		try {
			json = new JSONObject(retStr);
			Object status = json.get("status");
			Object info = new JSONObject(retStr).get("info");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				showStep(1);
			} else {
				ToastUtils.showShort( "无效验证码");
			}
			dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
			dismissLoading();
		}
	}

	private void verifyPhoneCode(String phone, String verifyCode) {
		showLoading((String) null);
		// The code is passed through Uri.encode before it goes into the query string; the phone is
		// appended as it is.
		String url = AppConfig.TOKEN_QUERY + "a=judgeCode&tel=" + phone + "&yzmcode=" + Uri.encode(verifyCode);
		FinalHttp fh = new FinalHttp();
		fh.get(url, new PaypwdJudgeCodeCallBack(this));
	}

	private void refreshView() {
		if(type.equals("0")) {
			pwdIcon.setImageResource(R.drawable.ic_set_paypwd_2a);
			titleText.setText("设置支付密码");
			doneText.setText("恭喜您，设置支付密码成功！");
			rightText.setVisibility(View.VISIBLE);
		}
		else if(type.equals("1")) {
			pwdIcon.setImageResource(R.drawable.ic_set_paypwd_2a2);
			titleText.setText("修改支付密码");
			doneText.setText("恭喜您，修改支付密码成功！");
			rightText.setVisibility(View.VISIBLE);
		}
		else if(type.equals("2")) {
			pwdIcon.setImageResource(R.drawable.ic_set_paypwd_2a3);
			titleText.setText("找回支付密码");
			doneText.setText("恭喜您，找回支付密码成功！");
			rightText.setVisibility(View.GONE);
		}
		// The bound phone comes from getIntro. For example, "13812345678" is masked to
		// "138****5678". The length check of at least 8 keeps both substrings in range; a null or
		// shorter value leaves the layout's default text.
		String mobile = user.getIntro();
		if (mobile != null && mobile.length() >= 8) {
			String shortMobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());
			phoneText.setText("已绑定手机： " + shortMobile);
		}

		// Every refresh returns the flow to the first step.
		showStep(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_paypwd);
		// The title set here is overwritten by refreshView according to type.
		initTitleBar("设置支付密码");
		type = getStringArg("type");
		user = (DetailInfo) getSerializableArg("User");
		// Without a User extra the method returns before views are bound, so no listeners are
		// attached.
		if (user == null) {
			return;
		}
		bindViews();
		bindListeners();
		refreshView();
	}

	/**
	 * Always shows the server's info; what=2 goes to the handler only when status matches
	 * SUCCESS_STATUS.
	 */
	final void onCodeSentResult(String retStr) {
		JSONObject json;
		try {
			json = new JSONObject(retStr);
			Object status = json.get("status");
			Object info = new JSONObject(retStr).get("info");
			ToastUtils.showShort( info.toString());
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				handler.sendEmptyMessage(2);
			}
			dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
			dismissLoading();
		}
	}

	public void submitPayPwd(String phone, String pwd, String ensurePwd) {
		showLoading((String) null);
		AjaxParams params = new AjaxParams();
		params.put("token", AppConfig.SIGN_KEY);
		params.put("a", "setPayPwd");
		params.put("tel", phone);
		params.put("paypwd", pwd);
		params.put("cpaypwd", ensurePwd);
		// The uid comes from getUserInfo().getName(), not from the User extra passed to this
		// screen.
		params.put("uid", getUserInfo().getName());
		FinalHttp fh = new FinalHttp();
		fh.post(AppConfig.BASE_URL_PREFIX, params, new SetPaypwdCallBack(this));
	}

	@Override
	public void initTitleBar(String title) {
		super.initTitleBar(title);
		rightText.setText("忘记密码");
		rightText.setOnClickListener(this);
	}

	/* 发送验证码 */
	public void sendPayPwdVerifyCode(String phone) {
		showLoading("验证码发送中...");
		// flag=setPayPwd is the only difference from the registration code request.
		String url = AppConfig.TOKEN_QUERY + "a=getVerifCode&tel=" + phone + "&flag=setPayPwd";
		FinalHttp fh = new FinalHttp();
		fh.get(url, new PaypwdSendCodeCallBack(this, phone));
	}

	/* 设置支付密码返回结果 */
	public void onSetPayPwdResult(String retStr) {
		JSONObject json;
		try {
			json = new JSONObject(retStr);
			Object status = json.get("status");
			Object info = new JSONObject(retStr).get("info");
			// On success, stores "1" under PayPwdPrefs.hasPayPwd; UserSetActivity.onResume reads
			// this flag to mark the payment password as set.
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				showStep(2); // 跳转到最后一步
				PrefsUtils.putString(PayPwdPrefs.hasPayPwd, "1");
			} else {
				ToastUtils.showShort(info.toString());
			}
			dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
			dismissLoading();
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; the switch below only matches this screen's
		// ids.
		super.onClick(v);
		switch (v.getId()) {

			// "Forgot password" restarts this screen with type "2" and the same User, then
			// finishes the current instance.
			case R.id.titlebar_tv_right:
				Intent it = new Intent(context, UserPaypwdActivity.class);
				it.putExtra("type", "2");
				it.putExtra("User", user);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it);
				finish();
				break;

			case R.id.btn_get_yzcode:
				sendPayPwdVerifyCode(user.getIntro());
				break;

			case R.id.btn_step1_next:
				// The input is trimmed, so a code made only of spaces counts as empty.
				if (phoneCodeEdit.getText().toString().trim().equals(""))
					ToastUtils.showShort("验证码不能为空");
				else
					verifyPhoneCode(user.getIntro(), phoneCodeEdit.getText().toString().trim());
				break;

			case R.id.btn_step2_next:
				// Both fields must be non-empty and equal after trimming, and the trimmed values
				// are what get submitted.
				if (payPwdEdit.getText().toString().trim().equals("") || ensurePwdEdit.getText().toString().trim().equals("")) {
					ToastUtils.showShort("密码不能为空");
				} else if (!payPwdEdit.getText().toString().trim().equals(ensurePwdEdit.getText().toString().trim())) {
					ToastUtils.showShort("两次密码不一致");
				} else {
					submitPayPwd(user.getIntro(), payPwdEdit.getText().toString().trim(), ensurePwdEdit.getText().toString().trim());
				}
				break;
		}
	}
}

/*
 * Shows the user settings screen and routes row taps through one shared click listener. onCreate
 * binds views, attaches the listener, then initData stores the uid extra in static currentUserId
 * and requests the profile. UserSetCallBack passes the response to parseUserInfo, which saves a
 * DetailInfo to app, sets payPwdSet and posts what=0 to the handler. onResume first posts what=0
 * using the local preference flag; the server value from parseUserInfo overwrites it when the
 * reply arrives. onRestart requests the profile again with the same static id.
 */
package com.velroza.ui.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.activity.AddressMangerActivity;
import com.velroza.activity.BaseActivity;
import com.velroza.activity.PayOffActivity;
import com.velroza.activity.R;
import com.velroza.activity.SearchActivity;
import com.velroza.beans.NearStoresBean;
import com.velroza.bean.DetailInfo;
import com.velroza.bean.PrefsUtils;
import com.velroza.config.AppConfig;
import com.velroza.prefs.PayPwdPrefs;
import com.velroza.ui.main.HomeActivity;
import com.velroza.ui.main.UserActivity;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户设置
 */
public class UserSetActivity extends BaseActivity {
	protected ImageView backIcon;
	protected TextView titleBarText;
	private ImageView jfPointIcon;
	private ImageView yhqPointIcon;
	private ImageView shtPointIcon;
	private LinearLayout nickNameLayout;
	private LinearLayout changePswLayout;
	private LinearLayout nameLayout;
	private LinearLayout emailLayout;
	private LinearLayout mobileLayout;
	private LinearLayout addressLayout;
	private LinearLayout jfLayout;
	private LinearLayout yhqLayout;
	private LinearLayout shtLayout;
	private LinearLayout balanceLayout;
	private LinearLayout payPwdLayout;
	private Button exitButton;
	TextView nickNameText;
	TextView realNameText;
	TextView emailText;
	TextView phoneText;
	TextView payPwdText;
	ImageView payPwdIcon;
	TextView payPwdRightText;
	DetailInfo userInfo;
	boolean payPwdSet = false;
	Dialog exitDialog;
	/**
	 * Static, so it outlives this instance; it is only assigned in initData when the intent has
	 * extras, and onRestart reuses it.
	 */
	public static String currentUserId;
	View.OnClickListener rowClickListener = new UserSetClickListener(this);
	View.OnClickListener dialogListener = new ExitDialogClickListener(this);
	Handler handler = new UserSetHandler(this);
	/**
	 * Set to the latest created instance in initData.
	 */
	public static UserSetActivity instance;
	/**
	 * Reset to "exit" on every initData.
	 */
	public static String exitFlag = "exit";


	private void bindViews() {
		backIcon = (ImageView) findView(R.id.titlebar_iv_back);
		titleBarText = (TextView) findView(R.id.titlebar_tv_title);
		jfPointIcon = (ImageView) findViewById(R.id.user_jf_point);
		yhqPointIcon = (ImageView) findViewById(R.id.user_yhq_point);
		shtPointIcon = (ImageView) findViewById(R.id.user_sht_point);
		nickNameText = (TextView) findViewById(R.id.changeNickName);
		realNameText = (TextView) findViewById(R.id.realName);
		emailText = (TextView) findViewById(R.id.user_email);
		phoneText = (TextView) findViewById(R.id.user_phone);
		payPwdText = (TextView) findView(R.id.tv_pay_pwd);
		payPwdIcon = (ImageView) findView(R.id.iv_pay_pwd);
		payPwdRightText = (TextView) findView(R.id.tv_pay_pwd_right);
		nickNameLayout = (LinearLayout) findViewById(R.id.changeNickNamelayout);
		changePswLayout = (LinearLayout) findViewById(R.id.changePswlayout);
		nameLayout = (LinearLayout) findViewById(R.id.changeNamelayout);
		emailLayout = (LinearLayout) findViewById(R.id.changeEmaillayout);
		mobileLayout = (LinearLayout) findViewById(R.id.changeMobilelayout);
		addressLayout = (LinearLayout) findViewById(R.id.addressMangerLayout);
		jfLayout = (LinearLayout) findViewById(R.id.user_jf_layout);
		yhqLayout = (LinearLayout) findViewById(R.id.user_yhq_layout);
		shtLayout = (LinearLayout) findViewById(R.id.user_bxsht_layout);
		balanceLayout = (LinearLayout) findView(R.id.llayout_user_balance);
		payPwdLayout = (LinearLayout) findView(R.id.llayout_pay_pwd);
		exitButton = (Button) findViewById(R.id.user_exit_bt);
	}

	private void bindListeners() {
		exitButton.setOnClickListener(rowClickListener);
		backIcon.setOnClickListener(rowClickListener);
		nickNameLayout.setOnClickListener(rowClickListener);
		changePswLayout.setOnClickListener(rowClickListener);
		nameLayout.setOnClickListener(rowClickListener);
		emailLayout.setOnClickListener(rowClickListener);
		mobileLayout.setOnClickListener(rowClickListener);
		addressLayout.setOnClickListener(rowClickListener);
		jfLayout.setOnClickListener(rowClickListener);
		yhqLayout.setOnClickListener(rowClickListener);
		shtLayout.setOnClickListener(rowClickListener);
		balanceLayout.setOnClickListener(rowClickListener);
		payPwdLayout.setOnClickListener(rowClickListener);
	}

	/**
	 * Reads the "data" object and maps nickname to company, email to position, tel to intro and
	 * name to remark. A missing key throws JSONException, which is only logged, so no what=0
	 * message is sent.
	 */
	final void parseUserInfo(String retStr) {
		JSONObject json;
		try {
			json = new JSONObject(retStr).getJSONObject("data");
			userInfo = new DetailInfo();
			userInfo.setCompany(json.get("nickname").toString());
			userInfo.setPosition(json.get("email").toString());
			userInfo.setIntro(json.get("tel").toString());
			userInfo.setRemark(json.get("name").toString());
			app.saveUserInfo(userInfo);
			// toString makes a numeric 0 and a string "0" both count as "not set"; any other value
			// counts as set.
			if (json.get("isPayPwd").toString().equals("0")) {
				payPwdSet = false;
			} else {
				payPwdSet = true;
			}
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		// Both branches post what=0, so the screen is redrawn with the flag from preferences;
		// UserPaypwdActivity writes "1" there after a successful setup.
		if(PrefsUtils.getStringValue(PayPwdPrefs.hasPayPwd).equals("1")){
			payPwdSet = true;
			handler.sendEmptyMessage(0);
		}else{
			payPwdSet = false;
			handler.sendEmptyMessage(0);
		}
	}

	final void requestUserInfo(String uname) {
		String url = AppConfig.TOKEN_QUERY + "a=userInfo&uid=" + uname;
		FinalHttp fh = new FinalHttp();
		fh.get(url, new UserSetCallBack(this));
	}

	/**
	 * A new dialog is built on each call. Being non-cancelable, it closes only through its
	 * buttons, and both buttons share dialogListener.
	 */
	final void showExitDialog() {
		exitDialog = new Dialog(UserSetActivity.this, R.style.MyDialog);
		exitDialog.setContentView(R.layout.my_dialog);
		exitDialog.setCancelable(false);

		TextView titleText = (TextView) exitDialog.findViewById(R.id.dialog_title);
		TextView infoText = (TextView) exitDialog.findViewById(R.id.dialog_msg);
		Button okButton = (Button) exitDialog.findViewById(R.id.dialog_button_ok);
		Button cancelButton = (Button) exitDialog.findViewById(R.id.dialog_button_cancel);

		titleText.setText("提示");
		infoText.setText("确认退出当前用户？");
		okButton.setText("确认");

		okButton.setOnClickListener(dialogListener);
		cancelButton.setOnClickListener(dialogListener);

		exitDialog.show();
	}

	private void initData(){
		titleBarText.setText("用户设置");
		instance = this;
		// With no extras, no request is made and currentUserId keeps any value left by an earlier
		// instance.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			currentUserId = extras.getString(UserActivity.uniqueIdKey);
			showLoading("");
			requestUserInfo(currentUserId);
		}
		exitFlag = "exit";
	}

	final void requestUserAddress(String uname) {
		String url = AppConfig.TOKEN_QUERY + "a=getUserAddress&uid=" + uname;
		FinalHttp fh = new FinalHttp();
		fh.get(url, new AddressListCallBack(this));
	}

	/**
	 * On success, each address is turned into a NearStoresBean with isSel "0" and appended to the
	 * static PayOffActivity.nearStores, then AddressMangerActivity opens. Any other status opens
	 * SearchActivity instead; both screens get searchKey 2.
	 */
	final void handleAddressResponse(String retStr) {
		JSONObject json;
		try {
			json = new JSONObject(retStr);
			Object status = json.get("status");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray jsonArray = new JSONObject(retStr).getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.optJSONObject(i);
					NearStoresBean nsBean = new NearStoresBean();
					nsBean.setID(obj.getString("id"));
					nsBean.setSID(obj.getString("sid"));
					nsBean.setTel(obj.getString("tel"));
					nsBean.setName(obj.getString("name"));
					nsBean.setIsDefault(obj.getString("is_default"));
					nsBean.setIsSel("0");
					// storesinfo holds a JSON string rather than an object, so it is parsed once
					// for tname and again for address.
					nsBean.setTname((new JSONObject(obj.getString("storesinfo")).getString("tname")));
					nsBean.setAddress((new JSONObject(obj.getString("storesinfo")).getString("address")));
					PayOffActivity.nearStores.add(nsBean);
				}
				Intent it = new Intent(UserSetActivity.this, AddressMangerActivity.class);
				it.putExtra(HomeActivity.searchKey, 2);
				startActivity(it);
			} else {
				Intent it = new Intent(UserSetActivity.this, SearchActivity.class);
				it.putExtra(HomeActivity.searchKey, 2);
				startActivity(it);
			}
			dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
			dismissLoading();
			Toast.makeText(UserSetActivity.this, "亲~您的网络不给力哦", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_set);
		bindViews();
		bindListeners();
		initData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen fetches the profile again with the stored static id.
		requestUserInfo(currentUserId);
	}
}

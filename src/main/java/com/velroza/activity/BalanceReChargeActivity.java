/*
 * Screen for topping up the account balance. It shows the masked phone of the current user,
 * watches the amount field, and on the button sends a GET recharge request with the user id, phone
 * and trimmed amount. When a child screen returns flg 0 for request code 0, it passes flg 0 to its
 * own caller and closes.
 */
package com.velroza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.tsz.afinal.FinalHttp;

import com.velroza.config.AppConfig;

public class BalanceReChargeActivity extends BaseActivity implements View.OnClickListener {

	String logTag = "BalanceReChargeActivity";
	EditText moneyInput;
	private TextView userText;
	Button rechargeButton;
	String amount;

	private void bindViews() {
		userText = (TextView) findView(R.id.tv_recharge_user);
		moneyInput = (EditText) findView(R.id.et_recharge_money);
		rechargeButton = (Button) findView(R.id.btn_recharge);
	}
	
	private void showUserPhone() {
		String phone = app.getUserInfo().getPhone();
		// Numbers shorter than 8 characters leave the label unchanged. Otherwise the first three
		// and last four characters stay, so "12345678901" becomes "123****8901".
		if (phone == null || phone.length() < 8) return;
		phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
		userText.setText("当前充值账户：" + phone);
	}
	
	private void addAmountWatcher() {
		moneyInput.addTextChangedListener(new RechargeAmountTextWatcher(this));
	}

	private void submitRecharge() {
		showLoading("");
		
		FinalHttp finalHttp = new FinalHttp();
		// The values are appended to the query as they are, and price is the trimmed text of the
		// amount field.
		String url = AppConfig.TOKEN_QUERY + "a=recharge"
				+ "&uid=" + getUserInfo().getUid()
				+ "&tel=" + app.getUserInfo().getPhone()
				+ "&price=" + moneyInput.getText().toString().trim();
		finalHttp.get(url, new RechargeOrderCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (data != null) {
				int flg = data.getExtras().getInt("flg");
				// Only flg 0 is passed back; any other value keeps this screen open.
				if (flg == 0) {
					Intent intent = new Intent();
					intent.putExtra("flg", 0);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first, and this switch then acts on the recharge
		// button.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_recharge:
			submitRecharge();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_recharge);
		initTitleBar("余额充值");
		bindViews();
		addAmountWatcher();
		showUserPhone();
	}
}

/*
 * Reads the order type, fee and id from the launching intent, shows the fee, lists two fixed banks
 * and hands row clicks to SelectBankItemClickListener. submitPayment sends the request from a new
 * thread. parseResponse fills respCode and orderNumber before messaging resultHandler, so the
 * handler always finds both set.
 */
package com.velroza.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.adapter.BankImageAdapter;
import com.velroza.bean.BankItem;
import com.velroza.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡支付: pick a bank; the order is submitted to the server (BankPostRunnable), whose
 * answer gives the transaction number handed to EzfMpAssist.startPay (SelectBankHandler). The
 * bank's pay page returns "pay_result" ("success", "fail" or "cancel") to onActivityResult.
 */
public class SelectBankActivity extends BaseActivity2 {

	String logTag = "SelectBankActivity";
	Handler resultHandler = new SelectBankHandler(this);
	ProgressDialog submitDialog;
	/** 提交结果码, "00" 为成功 */
	String respCode;
	/** 交易流水号 */
	String orderNumber;
	/** 选中的银行位置 */
	int selectedBankPos;
	/**
	 * These three stay 0 and null when the intent has no extras.
	 */
	int orderOverType;
	String orderFee;
	String orderId;
	/**
	 * Row positions in the list view follow the order of addBank calls below, so reordering them
	 * changes which bank a position means.
	 */
	ArrayList<BankItem> bankList = new ArrayList<BankItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bank);
		initTitleBar("选择银行");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderOverType = bundle.getInt("orderOverType");
			orderFee = bundle.getString(PayOffActivity.ORDER_FEE_KEY);
			orderId = bundle.getString(PayOffActivity.ORDER_ID_KEY);
		}
		((TextView) findViewById(R.id.select_bank_fee)).setText(orderFee + " 元");

		// Row 0 is 银联 and row 1 is 建设银行.
		addBank("银联", R.drawable.icon_bank_unionpay);
		addBank("建设银行", R.drawable.icon_bank_ccb);
		ListView bankListView = (ListView) findViewById(R.id.select_bank_list);
		bankListView.setAdapter(new BankImageAdapter(this, bankList));
		bankListView.setOnItemClickListener(new SelectBankItemClickListener(this));
	}

	private void addBank(String name, int drawableId) {
		BankItem bank = new BankItem();
		bank.setName(name);
		// The icon's drawable id is kept in the item's count field.
		bank.setCount(drawableId);
		bankList.add(bank);
	}

	/**
	 * 提交银行卡支付订单, amount 以分为单位
	 */
	void submitPayment(String orderId, String amount, String bankName) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", AppConfig.SIGN_KEY);
		params.put("a", "bankPay");
		params.put("payid", orderId);
		params.put("amount", amount);
		params.put("bank", bankName);
		// Android forbids network calls on the main thread, so the post runs on its own thread
		// with the base URL and parameters.
		new Thread(new BankPostRunnable(this, AppConfig.BASE_URL_PREFIX, params)).start();
	}

	/**
	 * Reads {"respCode":"00","tn":"..."}; SelectBankHandler starts the payment for code "00".
	 */
	void parseResponse(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		// getString throws when respCode is absent, so the handler is then never messaged, while
		// optString turns a missing tn into an empty string.
		respCode = json.getString("respCode");
		orderNumber = json.optString("tn");
		resultHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no result intent there is no pay_result to read.
		if (data == null) {
			return;
		}
		String payResult = data.getStringExtra("pay_result");
		// equalsIgnoreCase on a null payResult returns false, so a missing or unknown value falls
		// through all branches with no toast.
		if ("success".equalsIgnoreCase(payResult)) {
			Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
			// Closes the earlier payment screen if its static instance is still set, then opens
			// PayOverActivity and finishes this one.
			if (OnlinePayActivity.instance != null) {
				OnlinePayActivity.instance.finish();
			}
			Intent intent = new Intent(this, PayOverActivity.class);
			intent.putExtra("orderOverType", orderOverType);
			intent.putExtra("orderFee", orderFee);
			startActivity(intent);
			finish();
		} else if ("fail".equalsIgnoreCase(payResult)) {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		} else if ("cancel".equalsIgnoreCase(payResult)) {
			Toast.makeText(this, "用户取消了支付", Toast.LENGTH_SHORT).show();
		}
	}
}

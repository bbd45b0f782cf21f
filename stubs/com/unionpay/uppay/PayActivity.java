// Stand-in for the UnionPay SDK's pay screen com.unionpay.uppay.PayActivity: it closes at once,
// answering "cancel" in the extra "pay_result", or "success" once a test has called setPaid(true);
// a payment is then told to the backend (POST tn to AppConfig.HOST + "/unionpay/notify"), as
// UnionPay's server tells the merchant.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velroza.config.AppConfig;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class PayActivity extends Activity {

	private static boolean paid;

	/** For tests: whether the next payments succeed. */
	public static void setPaid(boolean paid) {
		PayActivity.paid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (paid) {
			AjaxParams form = new AjaxParams();
			form.put("tn", getIntent().getStringExtra("paydata"));
			new FinalHttp().post(AppConfig.HOST + "/unionpay/notify", form, new AjaxCallBack<String>() {
			});
		}
		Intent data = new Intent();
		data.putExtra("pay_result", paid ? "success" : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}

// Stand-in for the UnionPay SDK's pay screen com.unionpay.uppay.PayActivity: it closes at once,
// answering "cancel" in the extra "pay_result", or "success" once a test has called setPaid(true).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	private static boolean paid;

	/** For tests: whether the next payments succeed. */
	public static void setPaid(boolean paid) {
		PayActivity.paid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", paid ? "success" : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}

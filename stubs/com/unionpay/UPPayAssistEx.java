// Stand-in for the UnionPay SDK's com.unionpay.UPPayAssistEx: starts the stand-in pay screen
// (uppay.PayActivity) for result, request code 10, which answers in the extra "pay_result".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

	private static final int REQUEST_CODE = 10;

	/** Pays the order tn in mode ("00" real, "01" test); 0 means the pay screen was started. */
	public static int startPay(Activity activity, String spId, String sysProvider, String tn,
			String mode) {
		startPayByJAR(activity, PayActivity.class, spId, sysProvider, tn, mode);
		return 0;
	}

	/** Pays the order tn in mode through the pay screen cls. */
	public static void startPayByJAR(Activity activity, Class<?> cls, String spId,
			String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("paydata", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}

// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. No payment is made: pay answers with
// resultStatus 6001 (cancelled by the user), or 9000 (paid) once a test has called setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests: whether the next payments succeed. */
	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}

	/**
	 * Pays the signed order orderInfo, blocking until done, so it runs off the main thread. The
	 * answer reads resultStatus={...};memo={...};result={...}.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={cancelled};result={}";
	}
}

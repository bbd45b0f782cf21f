// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. No payment is made: pay answers with
// resultStatus 6001 (cancelled by the user), or 9000 (paid) once a test has called setPaid(true);
// a payment is then told to the order's notify_url (form out_trade_no, total_fee, trade_status),
// as Alipay's server would.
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
			notifyPaid(orderInfo);
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={cancelled};result={}";
	}

	private static void notifyPaid(String orderInfo) {
		java.util.Map<String, String> order = new java.util.HashMap<String, String>();
		for (String part : orderInfo.split("&")) {
			int i = part.indexOf('=');
			if (i > 0) {
				order.put(part.substring(0, i), part.substring(i + 1).replace("\"", ""));
			}
		}
		if (order.get("notify_url") == null) {
			return;
		}
		try {
			java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(
					order.get("notify_url")).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			String form = "out_trade_no=" + java.net.URLEncoder.encode(String.valueOf(order.get("out_trade_no")), "UTF-8")
					+ "&total_fee=" + java.net.URLEncoder.encode(String.valueOf(order.get("total_fee")), "UTF-8")
					+ "&trade_status=TRADE_SUCCESS";
			conn.getOutputStream().write(form.getBytes("UTF-8"));
			conn.getInputStream().close();
		} catch (java.io.IOException e) {
			// Alipay retries later; the stand-in gives up
		}
	}
}

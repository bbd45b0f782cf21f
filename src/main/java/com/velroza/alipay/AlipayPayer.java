package com.velroza.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.velroza.config.AppConfig;

/**
 * 支付宝支付: runs the SDK's pay off the main thread and sends its raw result string to the
 * given handler as message 0.
 */
public class AlipayPayer {

	private Activity activity;
	private String fee;
	private String orderId;
	private Handler handler;

	public AlipayPayer(Activity activity, String fee, String orderId, Handler handler) {
		this.activity = activity;
		this.fee = fee;
		this.orderId = orderId;
		this.handler = handler;
	}

	public void pay() {
		final String orderInfo = "out_trade_no=\"" + orderId + "\"&total_fee=\"" + fee + "\"&notify_url=\""
				+ AppConfig.HOST + "/alipay/notify\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = new Message();
				msg.what = 0;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
}

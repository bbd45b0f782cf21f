/*
 * Reacts to two messages on the pay screen. Message 0 carries an Alipay result string, which
 * PayResult parses. On status 9000 it opens the pay-over screen and closes other screens depending
 * on the static OnlinePayActivity.phone. Message 1 walks activity.payModes and acts on each
 * flagged mode by its level: bank selection, the BXSHT screen with varying extras, an Alipay
 * payer, a WeChat payer, or a coming-soon toast. Any other message value is ignored.
 */
package com.velroza.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velroza.alipay.AlipayPayer;
import com.velroza.alipay.PayResult;
import com.velroza.bean.ToastUtils;
import com.velroza.bean.LogUtils;
import com.velroza.pay.WeChatPay;
import com.velroza.ui.MainActivity;
import com.velroza.ui.OrderDetailActivity;
import com.velroza.ui.main.CarsActivity;

class OnlinePayHandler extends Handler {

	final OnlinePayActivity activity;
	
	OnlinePayHandler(OnlinePayActivity a) {
		this.activity = a;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 支付宝支付flag

			// msg.obj must be a String here, because any other type fails the cast.
			PayResult payResult = new PayResult((String) msg.obj);

			payResult.parseResult();

			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				ToastUtils.showShort("支付成功");
				// If phone is null, the order detail screen and the cart close
				// too, and main moves to page 3. Otherwise OnlinePayActivity.instance is closed,
				// so it must be non-null.
				if (OnlinePayActivity.phone == null) {
					if (OrderDetailActivity.currentActivity != null) {
						OrderDetailActivity.currentActivity.finish();
					}
					if (CarsActivity.currentActivity != null) {
						CarsActivity.currentActivity.finish();
					}
					activity.openPayOver();
					MainActivity.selectPage(3);
					activity.finish();
				} else {
					activity.openPayOver();
					OnlinePayActivity.instance.finish();
					activity.finish();
				}

			} else {
				// "8000"代表支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtils.showShort("支付结果确认中");
				} else {
					// 其他值判断为支付失败
					ToastUtils.showShort("支付失败");
				}
			}
			break;

		case 1:
			// Every flagged mode is handled, so if more than one were flagged, each would start
			// its own flow. OnlinePayItemClickListener leaves only the tapped mode flagged.
			for (int i = 0; i < activity.payModes.size(); i++) {
				if (activity.payModes.get(i).isFlag()) {
					// The level, not the list position, picks the flow. Level 2 and any level
					// above 7 show the coming-soon toast.
					switch (activity.payModes.get(i).getLevel()) {
					case 0:
						Intent payBxshtBank = new Intent(activity, SelectBankActivity.class);
						// Bank selection gets the static payType, plus the fee and the order id
						// under the PayOffActivity keys.
						payBxshtBank.putExtra("orderOverType", OnlinePayActivity.payType);
						payBxshtBank.putExtra(PayOffActivity.ORDER_FEE_KEY,
								activity.orderFee);
						payBxshtBank.putExtra(PayOffActivity.ORDER_ID_KEY,
								activity.orderId);
						activity.startActivity(payBxshtBank);
						break;
					case 1:
						Intent payBxsht = new Intent(activity, BXSHTActivity.class);
						payBxsht.putExtra("orderOverType", OnlinePayActivity.payType);
						payBxsht.putExtra(PayOffActivity.ORDER_FEE_KEY,
								activity.orderFee);
						payBxsht.putExtra(PayOffActivity.ORDER_ID_KEY,
								activity.orderId);

						// These log lines only echo the extras just put on the intent.
						LogUtils.logError("orderOverType", OnlinePayActivity.payType+"");
						LogUtils.logError("orderFee", activity.orderFee+"");
						LogUtils.logError("orderID", activity.orderId+"");
						LogUtils.logError("Intent", payBxsht.toString());
						activity.startActivity(payBxsht);
						break;
					case 2:
						ToastUtils.showShort("即将开放");
						break;
					case 3:// 支付宝支付

						// No screen is started here; the payer gets the fee, the order id and
						// activity.handler, and pay starts the Alipay flow.
						AlipayPayer payer = new AlipayPayer(activity
								, activity.orderFee, activity.orderId, activity.handler);
						payer.pay();
						break;
					case 4:// 微信支付
						// Passes the activity's payBuffer, params, payReq and wxApi objects, with
						// the fee and order id, to WeChatPay, then starts the payment.
						WeChatPay weChatPar = new WeChatPay(activity, activity.payBuffer, activity.params,
								activity.payReq, activity.wxApi, activity.orderFee, activity.orderId);
						weChatPar.startPay();
						break;
					case 5:
						Intent yidongjifen = new Intent(activity,
								BXSHTActivity.class);
						yidongjifen.putExtra("orderOverType", OnlinePayActivity.payType);
						// The code comes from payModes index 3 whatever position was tapped, so
						// this level depends on the list order. Levels 6 and 7 read indexes 4 and
						// 5 the same way.
						yidongjifen.putExtra(OnlinePayActivity.ydjfCode,
								activity.payModes.get(3).getCode());
						yidongjifen.putExtra(PayOffActivity.ORDER_FEE_KEY,
								activity.orderFee);
						yidongjifen.putExtra(PayOffActivity.ORDER_ID_KEY,
								activity.orderId);
						// The BXSHT flows for levels 5 to 7 also carry orderSubject under
						// IS_ORDER_ID_KEY, which levels 0 and 1 leave out.
						yidongjifen.putExtra(PayOffActivity.IS_ORDER_ID_KEY,
								activity.orderSubject);
						activity.startActivity(yidongjifen);
						break;

					case 6:
						Intent wobi = new Intent(activity,
								BXSHTActivity.class);
						wobi.putExtra("orderOverType", OnlinePayActivity.payType);
						wobi.putExtra(OnlinePayActivity.ydjfCode,
								activity.payModes.get(4).getCode());
						wobi.putExtra(PayOffActivity.ORDER_FEE_KEY,
								activity.orderFee);
						wobi.putExtra(PayOffActivity.ORDER_ID_KEY,
								activity.orderId);
						wobi.putExtra(PayOffActivity.IS_ORDER_ID_KEY,
								activity.orderSubject);
						activity.startActivity(wobi);
						break;
					case 7:
						Intent yinsheng = new Intent(activity,
								BXSHTActivity.class);
						yinsheng.putExtra("orderOverType", OnlinePayActivity.payType);
						// Level 7 puts its code under the literal key yinxin instead of
						// OnlinePayActivity.ydjfCode, so the receiving screen has to read that
						// key.
						yinsheng.putExtra("yinxin",
								activity.payModes.get(5).getCode());
						yinsheng.putExtra(PayOffActivity.ORDER_FEE_KEY,
								activity.orderFee);
						yinsheng.putExtra(PayOffActivity.ORDER_ID_KEY,
								activity.orderId);
						yinsheng.putExtra(PayOffActivity.IS_ORDER_ID_KEY,
								activity.orderSubject);
						activity.startActivity(yinsheng);
						break;
					default:
						ToastUtils.showShort("即将开放");
						break;
					}
				}
			}
			break;
		}
	}

}

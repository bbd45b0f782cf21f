package com.velroza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velroza.ui.MainActivity;
import com.velroza.ui.OrderDetailActivity;

/**
 * Acts on payment outcomes posted to the payment activity. Message 0 checks resultStatus, message
 * 1 carries a card debit code in obj, and message 2 carries a card-password check code. On success
 * each either ends the payment or continues with requestCardPay; otherwise it cancels the progress
 * dialog and shows a toast.
 */
class PaymentResultHandler extends Handler {

    final BXSHTActivity activity;

    PaymentResultHandler(BXSHTActivity ACt) {
        this.activity = ACt;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 支付结果
                // Only "1" counts as success. Any other status cancels the dialog and shows
                // resultInfo as the message.
                if ("1".equals(activity.resultStatus)) {
                    Toast.makeText(activity, "交易成功", Toast.LENGTH_LONG).show();
                    activity.progressDialog.cancel();

                    // Static references to the open pay and order detail screens are finished when
                    // they exist, so they are not left on the back stack.
                    if (OnlinePayActivity.instance != null) {
                        OnlinePayActivity.instance.finish();
                    }

                    if (OrderDetailActivity.currentActivity != null) {
                        OrderDetailActivity.currentActivity.finish();
                    }

                    if (OrderDetailActivity.currentActivity != null) {
                        OrderDetailActivity.currentActivity.finish();
                    }

                    // The recharge order callback puts orderOverType 10 in its bundle. For that
                    // case the result is RESULT_OK with flg set to 0.
                    if (activity.orderOverType == 10) {
                        Intent intent = new Intent();
                        intent.putExtra("flg", 0);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }

                    // The pay-over page is opened and the main screen is set to page 3 before this
                    // activity finishes.
                    activity.openPayOverPage();
                    MainActivity.selectPage(3);
                    activity.finish();
                } else {
                    activity.progressDialog.cancel();
                    Toast.makeText(activity, activity.resultInfo, Toast.LENGTH_LONG).show();
                }
                break;
            case 1: // 卡片扣款结果
                // obj is compared with equals, so it must not be null. Any value other than "0",
                // "1" or "2" leaves the progress dialog open.
                if (msg.obj.equals("0")) {
                    Toast.makeText(activity, "余额不足或者卡片停用", Toast.LENGTH_SHORT).show();
                    activity.progressDialog.cancel();
                }
                if (msg.obj.equals("1")) {
                    Toast.makeText(activity, "交易成功", Toast.LENGTH_LONG).show();
                    // A successful debit goes on to requestCardPay with type "4" and the card
                    // number and password. The dialog stays open here.
                    activity.requestCardPay(activity.orderNo, activity.payUrl, "", "4", activity.cardNo, activity.cardPsw);
                }
                if (msg.obj.equals("2")) {
                    Toast.makeText(activity, "卡片不存在或者密码错误", Toast.LENGTH_SHORT).show();
                    activity.progressDialog.cancel();
                }
                break;
            case 2: // 卡密验证结果
                // Only "0000" passes. It pays with type "5", payId and posSeq, with empty card
                // fields.
                if (msg.obj.equals("0000")) {
                    activity.requestCardPay(activity.orderNo, activity.payId, activity.posSeq, "5", "", "");
                } else {
                    Toast.makeText(activity, "您输入的卡密不存在！", Toast.LENGTH_SHORT).show();
                    activity.progressDialog.cancel();
                }
                break;
        }
    }
}

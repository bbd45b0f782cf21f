/*
 * Validates the order form, then starts submission; phone, name and address are checked in that
 * order, and only the first failure is toasted. A normal order needs online or store payment
 * chosen, then either asks for the payment password when balance is used or submits directly. An
 * exchange order is sent as a gift order when exchangeCode is set, otherwise as a credit order.
 */
package com.velroza.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velroza.bean.StringUtils2;
import com.velroza.myselfview.PayPasswordDialog;

class SubmitClickListener implements View.OnClickListener {

    private final PayOffActivity activity;

    SubmitClickListener(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The typed values go into PayOffActivity's static userTel and userName before validation,
        // so they are stored even when a check fails.
        PayOffActivity.userTel = activity.phoneEdit.getText().toString();
        PayOffActivity.userName = activity.nameEdit.getText().toString();
        if (PayOffActivity.userTel.equals("")) {
            Toast.makeText(activity,
                    "手机号码不能为空", Toast.LENGTH_SHORT)
                    .show();
        } else if (!StringUtils2
                .isMobileNumber(PayOffActivity.userTel)) {
            Toast.makeText(activity,
                    "手机号码格式不正确",
                    Toast.LENGTH_SHORT).show();
        } else if (PayOffActivity.userName.equals("")) {
            Toast.makeText(activity,
                    "收货人不能为空", Toast.LENGTH_SHORT)
                    .show();
        } else if (TextUtils.isEmpty(activity.addressText.getText()
                .toString())) {
            // Marks addressLayout as pressed so it shows a pressed state alongside the toast.
            activity.addressLayout.setPressed(true);
            Toast.makeText(activity, "配送地址不能为空",
                    Toast.LENGTH_SHORT).show();
        } else {

            if (!activity.isExchange) {
                if (activity.onlinePayRadio.isChecked() || activity.storePayRadio.isChecked()) {
                    if (activity.balanceUseCheck.isChecked()) {
                        // With balance in use, no submit dialog or request starts here; a
                        // PayPasswordDialog built with jfCallback is shown instead.
                        activity.loadingView = new PayPasswordDialog(activity.context, R.style.MyDialog, activity.jfCallback);
                        activity.loadingView.show();
                    } else {
                        activity.showSubmitDialog();
                        activity.submitOrder();
                    }
                } else {
                    Toast.makeText(activity, "请选择支付方式",
                            Toast.LENGTH_SHORT).show();
                }

            } else {
                activity.showSubmitDialog();
                if (!TextUtils.isEmpty(activity.exchangeCode)) {
                    activity.submitGiftOrder(activity.exchangeCode);
                } else {
                    activity.submitCreditOrder(activity.jfGoodsId);
                }
            }

        }
    }
}

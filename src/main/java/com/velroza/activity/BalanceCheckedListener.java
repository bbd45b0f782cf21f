/*
 * Recomputes what is left to pay when the balance checkbox changes. Payable is the subtotal minus
 * yhqAmount and discountAmountValue, plus postage; when the box is checked the user's balance is
 * deducted from it, and extraAmount and the total text follow. When nothing remains to pay, the
 * other-payment layout is hidden and online payment is checked.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.CompoundButton;

import java.math.BigDecimal;

class BalanceCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final PayOffActivity activity;

    BalanceCheckedListener(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            double pay = activity.goodsSubtotalValue - activity.yhqAmount - activity.discountAmountValue + activity.postageAmountValue;
            // Example: payable 50.00 with balance 60 gives extraAmount 0 and "0.00"; with balance
            // 30 it gives 20 and "20.00".
            if (activity.userBalance >= pay) {
                activity.extraAmount = 0;
                BigDecimal b = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                activity.totalText.setText("共计：" + b + "元");

            } else {
                double pay1 = activity.goodsSubtotalValue - activity.yhqAmount - activity.discountAmountValue + activity.postageAmountValue - activity.userBalance;
                activity.extraAmount = pay1;
                BigDecimal b = new BigDecimal(pay1).setScale(2, BigDecimal.ROUND_HALF_UP);
                activity.totalText.setText("共计：" + b + "元");

            }
        } else {
            activity.extraAmount = activity.goodsSubtotalValue - activity.yhqAmount - activity.discountAmountValue + activity.postageAmountValue;
            BigDecimal b = new BigDecimal(activity.extraAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
            activity.totalText.setText("共计：" + b + "元");
            // The checked branches leave balanceParam unchanged; only unchecking sets it to
            // useBalance=0 with an empty password.
            activity.balanceParam = "&useBalance=0&payPwd=";
        }
        // Because this test follows both branches, checking or unchecking can hide or show the
        // layout.
        if (activity.extraAmount == 0) {
            activity.notLiquanLayout.setVisibility(View.GONE);
            activity.onlinePayRadio.setChecked(true);
        } else {
            activity.notLiquanLayout.setVisibility(View.VISIBLE);

        }
    }
}

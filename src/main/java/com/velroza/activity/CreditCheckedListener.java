package com.velroza.activity;

import android.widget.CompoundButton;

import java.math.BigDecimal;

class CreditCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final PayOffActivity activity;

    CreditCheckedListener(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {

        if (isChecked) {
            // Credits are sent at 100 per yuan. jfUsable 15 becomes "&credit=1500" and a discount
            // of 15.
            activity.creditParam = "&credit="
                    + (activity.jfUsable * 100);
            activity.discountAmountValue = activity.jfUsable;
        } else {
            // Unchecking clears both the parameter and discountAmountValue, so the figures below
            // revert.
            activity.creditParam = "";
            activity.discountAmountValue = 0;
        }

        activity.jfEarnText.setText("本单可获得"
                + (int) ((activity.goodsSubtotalValue - activity.yhqAmount - activity.discountAmountValue) / 2.0)
                + "积分");

        // Total is subtotal minus yhqAmount and discountAmountValue, plus postage, rounded half-up to
        // two decimals.
        BigDecimal b = new BigDecimal((activity.goodsSubtotalValue - activity.yhqAmount - activity.discountAmountValue + activity.postageAmountValue))
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        activity.totalText.setText("共计：" + b + "元");
    }
}

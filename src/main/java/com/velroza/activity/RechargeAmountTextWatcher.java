package com.velroza.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.velroza.bean.LogUtils;

/**
 * Keeps the recharge amount to at most four integer digits and two decimals. onTextChanged copies
 * the field into amount and enables the recharge button only while the amount parses to at least
 * 0.01. afterTextChanged trims one extra character per call; each deletion fires the watcher
 * again, so pasted surplus is removed one character at a time.
 */
class RechargeAmountTextWatcher implements TextWatcher {

    final BalanceReChargeActivity activity;

    RechargeAmountTextWatcher(BalanceReChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int posDot = text.indexOf(".");
        LogUtils.logError(activity.logTag, posDot);

        // A leading dot clears the whole field.
        if (posDot == 0) {
            activity.moneyInput.setText("");
        }

        // 整数部分最多4位，小数部分最多2位
        if (posDot <= 0) {
            // With no dot, the fifth character is removed, so typing 12345 leaves 1234.
            if (text.length() > 4) {
                s.delete(4, 5);
                LogUtils.logError(activity.logTag + "posDot <= 0", s.toString());
            }
        } else {
            // A third decimal is cut. For 1.234 the dot is at index 1, so index 4 is deleted,
            // giving 1.23.
            if (text.length() - posDot - 1 > 2) {
                s.delete(posDot + 3, posDot + 4);
                LogUtils.logError(activity.logTag + "posDot < 0", s.toString());
            } else if (posDot > 4) {
                // Integer digits past the fourth are removed, so 12345.6 becomes 1234.6.
                s.delete(4, posDot);
                LogUtils.logError(activity.logTag + "posDot > 4", s.toString());
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.amount = activity.moneyInput.getText().toString();
        try {

            // Text that does not parse, such as ".", throws inside the try, and the catch leaves
            // the button in its previous state.
            if (!TextUtils.isEmpty(activity.amount) && Double.parseDouble(activity.amount) >= 0.01) {
                activity.rechargeButton.setBackgroundResource(R.drawable.btn_bg_orange);
                activity.rechargeButton.setOnClickListener(activity);
                activity.rechargeButton.setPadding(0, 20, 0, 20);
            } else {
                activity.rechargeButton.setBackgroundResource(R.drawable.btn_bg_unable);
                activity.rechargeButton.setOnClickListener(null);
                activity.rechargeButton.setPadding(0, 20, 0, 20);
            }
        } catch (Exception e) {

        }
    }
}

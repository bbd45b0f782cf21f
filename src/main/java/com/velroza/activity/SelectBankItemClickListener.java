/*
 * Starts payment when a bank row is tapped: it records the position, converts orderFee to a
 * whole-number amount, shows submitDialog, which SelectBankHandler later cancels, and calls
 * submitPayment with the order id, amount and bank name.
 */
package com.velroza.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import java.math.BigDecimal;

class SelectBankItemClickListener implements AdapterView.OnItemClickListener {
    final SelectBankActivity selectBankActivity;

    SelectBankItemClickListener(SelectBankActivity activity) {
        selectBankActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        selectBankActivity.selectedBankPos = i;
        String amountStr = null;
        if (selectBankActivity.orderFee != null) {
            float amountDigits = Float.parseFloat(selectBankActivity.orderFee);
            amountDigits *= 100;
            // The fee is multiplied by 100 and rounded half up to scale 0, so "12.34" becomes
            // "1234"; a null orderFee sends a null amount.
            amountStr = String.valueOf(new BigDecimal(amountDigits).setScale(0, BigDecimal.ROUND_HALF_UP));
        }
        selectBankActivity.submitDialog = ProgressDialog.show(selectBankActivity, "",
                "正在提交订单,请稍候...", true, true);
        selectBankActivity.submitDialog.setCanceledOnTouchOutside(false);
        selectBankActivity.submitPayment(selectBankActivity.orderId, amountStr,
                selectBankActivity.bankList.get(selectBankActivity.selectedBankPos).getName());
    }
}

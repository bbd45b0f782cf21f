package com.velroza.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selsatix.ezfmp.EzfMpAssist;

/**
 * Main-thread handler for bank payment. BankPostRunnable sends message 1 when its post fails.
 */
class SelectBankHandler extends Handler {
    final SelectBankActivity selectBankActivity;

    SelectBankHandler(SelectBankActivity activity) {
        selectBankActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                selectBankActivity.submitDialog.cancel();
                // Payment starts only when respCode is exactly "00"; any other value just
                // closes the dialog. The dialog is then handed to startPay.
                if (selectBankActivity.respCode.equals("00")) {
                    EzfMpAssist.startPay(selectBankActivity, selectBankActivity.orderNumber, "00", selectBankActivity.submitDialog);
                }
                break;
            case 1:
                selectBankActivity.submitDialog.cancel();
                Toast.makeText(selectBankActivity, "请求超时", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

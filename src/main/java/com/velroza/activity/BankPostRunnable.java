/*
 * Runs a blocking HTTP POST off the main thread and passes the response to
 * SelectBankActivity.parseResponse, then logs it under the activity's logTag. Any exception, from
 * the request or from parsing, sends message 1 to the activity's resultHandler instead of the log
 * line.
 */
package com.velroza.activity;

import android.os.Message;
import android.util.Log;

import com.selsatix.utils.HttpUtils;

import java.util.HashMap;

class BankPostRunnable implements Runnable {
    final SelectBankActivity selectBankActivity;
    final String url;
    final HashMap params;

    BankPostRunnable(SelectBankActivity activity, String endpoint, HashMap postParams) {
        selectBankActivity = activity;
        url = endpoint;
        params = postParams;
    }

    @Override
    public void run() {
        try {
            String resultString = HttpUtils.doPost(url, params);
            selectBankActivity.parseResponse(resultString);
            Log.i(selectBankActivity.logTag, resultString);
        } catch (Exception ex) {
            ex.printStackTrace();
            Message message = new Message();
            message.what = 1;
            selectBankActivity.resultHandler.sendMessage(message);
        }
    }
}

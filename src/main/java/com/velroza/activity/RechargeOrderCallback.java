/*
 * Handles the recharge order response. It reads payid and price from the JSON data object and
 * opens the payment activity for a result; on a network or parse failure it shows a toast instead.
 */
package com.velroza.activity;

import android.os.Bundle;

import com.velroza.bean.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeOrderCallback extends AjaxCallBack<Object> {

    final BalanceReChargeActivity activity;

    RechargeOrderCallback(BalanceReChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.showShort("网络请求失败");
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        try {
            JSONObject jsonObject = new JSONObject(t.toString());
            // If data, payid or price is missing, a JSONException is thrown and the payment screen
            // is not opened.
            String orderNum = jsonObject.getJSONObject("data").getString("payid");
            String price = jsonObject.getJSONObject("data").getString("price");

            Bundle bundle = new Bundle();

            // The payment result handler checks for orderOverType 10 to return RESULT_OK with flg
            // 0 after a successful payment.
            bundle.putInt("orderOverType", 10);
            bundle.putString(PayOffActivity.ORDER_FEE_KEY, price);
            bundle.putString(PayOffActivity.ORDER_ID_KEY, orderNum);
            activity.openActivityForResult(BXSHTActivity.class, bundle, 0);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("数据解析失败");
        }
        // Loading is hidden both after success and after a parse failure.
        activity.dismissLoading();
    }
}

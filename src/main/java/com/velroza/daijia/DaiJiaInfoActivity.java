/*
 * Form screen that checks a name and mobile number, looks up the logged-in user id and posts a
 * drive order. The reply callback hands the text to handleOrderResponse, which on success stores
 * payid and sum and signals the handler to move on to payment. The progress dialog opened before
 * posting is closed by the handler on success, here on an error status or parse failure, and by
 * the callback on network failure. The user id, name and phone stay in fields so the retry
 * listener can resend the same order.
 */
package com.velroza.daijia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.PhoneCZActivity;
import com.velroza.activity.R;
import com.velroza.bean.StringUtils2;
import com.velroza.config.AppConfig;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiJiaInfoActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Filled only by a successful handleOrderResponse and read by the pay handler; both stay null
     * until then.
     */
    String payId, sum;
    ProgressDialog progressDialog = null;
    String userId;
    private ImageView backButton;
    private EditText nameEdit, phoneEdit;
    private Button payButton;
    /**
     * Created with the activity, so its messages run on the thread that constructed it.
     */
    Handler handler = new DaiJiaPayHandler(this);
    String userName, userPhone;

    /**
     * Success only when status equals AppConfig.SUCCESS_STATUS. Then payid and sum come from the nested
     * "data" string, and message 0 hands off to the pay handler, which closes the dialog.
     */
    final void handleOrderResponse(String result) {
        try {
            // equals on the raw value means the type must match too: a numeric status parses as an
            // Integer and never equals a String constant.
            Object status = new JSONObject(result).get("status");
            // info is read before the status check, so a reply lacking it ends in the
            // JSONException branch even when the status is a success.
            String info = new JSONObject(result).getString("info");
            if (status.equals(AppConfig.SUCCESS_STATUS)) {
                // data is read as a string and parsed again; getString turns a nested object into
                // its JSON text, so both a nested object and an encoded string work.
                String data = new JSONObject(result).getString("data");
                payId = new JSONObject(data).getString("payid");
                sum = new JSONObject(data).getString("sum");
                handler.sendEmptyMessage(0);
                return;
            }
            Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
            progressDialog.cancel();
        } catch (JSONException e) {
            // Malformed or incomplete replies show a failure message and close the dialog.
            e.printStackTrace();
            Toast.makeText(this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
            progressDialog.cancel();
        }
    }

    /**
     * Posts the ordDriveCar action with the sign token, user id, name and phone; the reply goes to
     * DaiJiaOrderCallback, which either calls handleOrderResponse or offers a retry.
     */
    final void submitOrder(String userId, String name, String phone) {
        String url = AppConfig.BASE_URL_PREFIX;
        AjaxParams params = new AjaxParams();
        params.put("a", "ordDriveCar");
        params.put("token", AppConfig.SIGN_KEY);
        params.put("uid", userId);
        params.put("dUname", name);
        params.put("dUmobile", phone);
        new FinalHttp().post(url, params, new DaiJiaOrderCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daiJiaInfoBack:
                finish();
                return;
            case R.id.surePayBt:
                userName = nameEdit.getText().toString();
                userPhone = phoneEdit.getText().toString();
                // Checks run in order, empty name first, then an empty or non-mobile phone, so
                // only the first problem is reported.
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(this, "请输入姓名！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(userPhone) || !StringUtils2.isMobileNumber(userPhone)) {
                    Toast.makeText(this, "手机号码不正确！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The user id comes from the login preferences; null means no one is logged
                    // in, so the login screen opens and nothing is posted.
                    userId = getSharedPreferences(LoginActivity.prefsName, Context.MODE_PRIVATE).getString(LoginActivity.uniqueIdKey, null);
                    if (userId == null) {
                        Intent i = new Intent(this, LoginActivity.class);
                        i.putExtra(PhoneCZActivity.phoneCzTag, PhoneCZActivity.phoneCzTag);
                        startActivity(i);
                        return;
                    }
                    // Indeterminate and cancelable with back but not by touching outside; it stays
                    // up until one of the reply paths closes it.
                    progressDialog = ProgressDialog.show(this, "", "正在提交，请稍后", true, true, null);
                    progressDialog.setCanceledOnTouchOutside(false);
                    submitOrder(userId, userName, userPhone);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daijia_info);
        nameEdit = (EditText) findViewById(R.id.djNameEt);
        phoneEdit = (EditText) findViewById(R.id.djPhoneEt);
        payButton = (Button) findViewById(R.id.surePayBt);
        backButton = (ImageView) findViewById(R.id.daiJiaInfoBack);
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }
}

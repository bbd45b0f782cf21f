/*
 * Runs the verification step of password recovery. The get-code listener leads to
 * requestVerifyCode, which sends a GET for a code to the entered phone number. On success,
 * onVerifyCodeResult sends message 2 to timerHandler. The reset listener leads to checkVerifyCode,
 * which posts the number and code for checking. On success, onCheckVerifyCodeResult sends message
 * 0. Both result methods show the server's "info" text whatever the status. onCreate publishes the
 * activity in the static instance field so other code can reach it.
 */
package com.velroza.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.R;
import com.velroza.config.AppConfig;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPswActivity extends BaseActivity2 {

    public static BaseActivity instance;
    private ImageView backButton; // 返回
    private ImageView kefuButton; // 咨询
    private ImageView tipsCloseButton;
    LinearLayout tipsLayout;
    EditText codeEdit;
    EditText phoneEdit;
    /**
     * Shared with the listener and handler classes; the methods below take parameters of the same
     * names, which shadow these fields.
     */
    String pendingCode;
    String pendingPhone;
    private Button resetButton;
    TextView getCodeText;
    private ProgressDialog progressDialog = null;

    /**
     * Starting value of the code countdown, package-private so the helper classes built with this
     * activity can reach it.
     */
    int countdownSeconds = 180;

    Handler timerHandler = new FindPswHandler(this);

    View.OnClickListener getCodeListener = new FindPswGetCodeListener(this);

    View.OnClickListener resetListener = new FindPswResetListener(this);

    final void requestVerifyCode(String pendingPhone) {
        showLoadingDialog("验证码发送中...");
        // The phone number is concatenated without URL encoding; "flag=pwd" marks the code as
        // being for a password reset.
        String url = AppConfig.TOKEN_QUERY + "a=getVerifCode" + "&tel=" + pendingPhone + "&flag=pwd";
        FinalHttp fh = new FinalHttp();
        fh.get(url, new FindPswSendCodeCallback(this));
    }

    final void checkVerifyCode(String pendingPhone, String pendingCode) {
        String url = AppConfig.BASE_URL_PREFIX;
        AjaxParams aParams = new AjaxParams();

        aParams.put("token", AppConfig.SIGN_KEY);
        aParams.put("a", "judgeCode");
        aParams.put("tel", pendingPhone);
        aParams.put("yzmcode", pendingCode);

        FinalHttp fh = new FinalHttp();
        fh.post(url, aParams, new FindPswVerifyCallback(this));
    }

    /**
     * Message 2 is sent only when the status equals AppConfig.SUCCESS_STATUS; a missing "status"
     * or "info" key skips both the toast and the message.
     */
    final void onVerifyCodeResult(String response) {
        try {
            Object status = new JSONObject(response).get("status");
            Toast.makeText(FindPswActivity.this, new JSONObject(response).get("info").toString(), Toast.LENGTH_LONG)
                    .show();
            if (status.equals(AppConfig.SUCCESS_STATUS)) {
                timerHandler.sendEmptyMessage(2);
            }
            dismissLoadingDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Message 0 tells timerHandler the code passed; any other status only shows the server's text.
     */
    final void onCheckVerifyCodeResult(String response) {
        try {
            Object status = new JSONObject(response).get("status");
            Toast.makeText(FindPswActivity.this, new JSONObject(response).get("info").toString(), Toast.LENGTH_LONG)
                    .show();
            if (status.equals(AppConfig.SUCCESS_STATUS)) {
                timerHandler.sendEmptyMessage(0);
            }
            dismissLoadingDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    final String getServicePhone() {
        SharedPreferences sharedPreferences = getSharedPreferences("servicePhone", MODE_PRIVATE);
        // Returns the fixed default when nothing was stored under "servicePhone".
        return sharedPreferences.getString("servicePhone", "000-00000000");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        backButton = (ImageView) findViewById(R.id.findBack);
        kefuButton = (ImageView) findViewById(R.id.findKefu);
        tipsCloseButton = (ImageView) findViewById(R.id.findpswTisClose);
        tipsLayout = (LinearLayout) findViewById(R.id.findpswTips);
        codeEdit = (EditText) findViewById(R.id.findyz);
        phoneEdit = (EditText) findViewById(R.id.findPhone);
        resetButton = (Button) findViewById(R.id.resetbt);
        getCodeText = (TextView) findViewById(R.id.find_yzcode_bt);

        tipsCloseButton.setOnClickListener(new FindPswCloseTipsListener(this));

        backButton.setOnClickListener(new FindPswBackListener(this));

        kefuButton.setOnClickListener(new FindPswKefuListener(this));

        resetButton.setOnClickListener(resetListener);
        getCodeText.setOnClickListener(getCodeListener);

        // Set at the end of onCreate, so instance is only valid after this screen has been
        // created.
        instance = this;
    }

}

/*
 * Collects a feedback message with an optional name and phone number and sends it to the server as
 * a GET request. onClick checks that the message is non-empty, at most 200 characters long, and
 * that any phone number given is a valid mobile number, then falls back to uid "0" for users who
 * are not logged in. submitFeedback shows the loading dialog and builds the query string; the
 * reply text goes to handleFeedbackResult. On success that method disables the submit button and
 * empties the message box, and in every case it closes the dialog and shows a toast.
 */
package com.velroza.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velroza.R;
import com.velroza.bean.StringUtils2;
import com.velroza.config.AppConfig;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedBackActivity extends BaseActivity2 implements View.OnClickListener {

    private ImageView backButton; // 返回

    /**
     * 留言信息输入框
     */
    EditText msgEdit;

    private EditText nameEdit;

    private EditText phoneEdit;

    Button submitButton;

    /**
     * onClick validates this field, not msgEdit's current text.
     */
    String content; // 留言信息

    String uid;

    String name;

    String phone;

    final void handleFeedbackResult(String response) {
        try {
            Object status = new JSONObject(response).get("status");
            String info = new JSONObject(response).getString("info");
            if (status.equals(AppConfig.SUCCESS_STATUS)) {
                // setBackgroundResource can replace the view's padding with the drawable's, so the
                // padding is set again afterwards.
                submitButton.setBackgroundResource(R.drawable.btn_bg_unable);
                // Removing the listener stops repeat submissions after one success.
                submitButton.setOnClickListener(null);
                submitButton.setPadding(0, 20, 0, 20);
                msgEdit.setText("");
            }
            dismissLoadingDialog();
            Toast.makeText(context, info, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            // A malformed reply or a missing "status" or "info" key ends here, with a generic
            // failure toast instead of the server text.
            e.printStackTrace();
            dismissLoadingDialog();
            Toast.makeText(context, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    final void submitFeedback(String uid, String content, String name, String tel) {
        showLoadingDialog("");
        // uid is appended as it is, while the three user-entered values go through encodeParam.
        String url = AppConfig.TOKEN_QUERY + "a=suggestion&uid=" + uid + "&desc=" + encodeParam(content) + "&name="
                + encodeParam(name) + "&tel=" + encodeParam(tel);
        FinalHttp fh = new FinalHttp();
        fh.get(url, new FeedBackCallback(this));
    }

    // 对用户输入的参数做 URL 编码
    private static String encodeParam(String value) {
        try {
            // String.valueOf turns null into the text "null", which is then sent. Example: "a b&c"
            // becomes "a+b%26c". UTF-8 is always supported, so the fallback to the raw value does
            // not happen in practice.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById2(R.id.iv_feedback_back);
        msgEdit = (EditText) findViewById2(R.id.et_feedback_msg);
        nameEdit = (EditText) findViewById2(R.id.et_feedback_name);
        phoneEdit = (EditText) findViewById2(R.id.et_feedback_phone);
        submitButton = (Button) findViewById2(R.id.btn_feedback_submit);
    }

    private void bindListeners() {
        msgEdit.addTextChangedListener(new FeedBackTextWatcher(this));
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_feedback_back:
                finish();
                break;
            case R.id.btn_feedback_submit:
                name = nameEdit.getText().toString();
                phone = phoneEdit.getText().toString();
                // 意见不能为空
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, "反馈信息不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 字数不能超过200个字符
                if (content.length() > 200) {
                    Toast.makeText(context, "反馈信息不能超过200个字符", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone number is optional; it is checked only when something was typed.
                if (!TextUtils.isEmpty(phone) && !StringUtils2.isMobileNumber(phone)) {
                    Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                uid = getLoginInfo().getUid();
                if (TextUtils.isEmpty(uid)) {
                    uid = "0";
                }
                submitFeedback(uid, content, name, phone);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        bindListeners();
    }
}

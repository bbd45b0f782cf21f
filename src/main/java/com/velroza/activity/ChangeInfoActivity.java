/*
 * Edits one profile field chosen by the changeFlg extra. onCreate sets the hint, icon and keyboard
 * for that field. submitEdit posts inputValue under a caller-given field key to the userEdit API,
 * with the reply going to ChangeInfoSubmitCallback. handleInfoResponse passes a reply's info to
 * the handler and, for a phone edit that succeeds, copies the new value into the app's user
 * record.
 */
package com.velroza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velroza.config.AppConfig;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此Activity用于个人信息字段的修改，支持修改字段包括昵称、真实姓名、邮箱及手机
 * 采用changeFlag标识所修改的字段：
 * 0修改昵称，1修改姓名，2修改邮箱，3修改手机号码
 */
public class ChangeInfoActivity extends BaseActivity2 {

    private ImageView backButton;
    private ImageView confirmButton;
    private ImageView changeImage;
    private TextView titleText;
    EditText inputEdit;
    ProgressBar progressBar;

    /**
     * Stays 0 when no extras arrive, so the screen then acts as a nickname edit.
     */
    int changeFlag;
    /**
     * submitEdit sends this value and handleInfoResponse copies it into the user phone, so it must
     * be set before either runs.
     */
    String inputValue;
    String pendingFieldKey;

    Handler handler = new ChangeInfoHandler(this);

    /**
     * Forwards the server's info value to the handler as what 0. For a phone edit that the server
     * accepts, the stored user phone is set to inputValue. A reply without info sends nothing and
     * changes nothing.
     */
    final void handleInfoResponse(String info) {
        try {
            Object message2 = new JSONObject(info).get("info");

            // The && short-circuits, so status is read only for phone edits; for other flags, a
            // reply without status still reaches the handler.
            if (changeFlag == 3 && new JSONObject(info).get("status").equals(AppConfig.SUCCESS_STATUS)) {
                app.getUserInfo().setPhone(inputValue);
            }
            Message message = new Message();
            message.obj = message2;
            message.what = 0;
            handler.sendMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    View.OnClickListener confirmClickListener = new ChangeInfoSaveClickListener(this);

    /**
     * Posts token, a=userEdit, uid and the new value under fieldKey as form parameters to the base
     * URL. inputValue is read when this method is called.
     */
    final void submitEdit(String uid, String fieldKey) {
        String url = AppConfig.BASE_URL_PREFIX;
        AjaxParams params = new AjaxParams();
        params.put("token", AppConfig.SIGN_KEY);
        params.put("a", "userEdit");
        params.put("uid", uid);
        params.put(fieldKey, inputValue);
        FinalHttp fh = new FinalHttp();
        fh.post(url, params, new ChangeInfoSubmitCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);

        backButton = (ImageView) findViewById(R.id.changeBack);
        confirmButton = (ImageView) findViewById(R.id.sureChange);
        titleText = (TextView) findViewById(R.id.change_title);
        inputEdit = (EditText) findViewById(R.id.changeEdit);
        changeImage = (ImageView) findViewById(R.id.changeimg);

        progressBar = (ProgressBar) findViewById(R.id.changeInfoBar);
        // The progress bar starts hidden; INVISIBLE keeps its space in the layout.
        progressBar.setVisibility(View.INVISIBLE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String text = bundle.getString("changeTitle");
            titleText.setText(text);
            changeFlag = bundle.getInt("changeFlg");
        }

        backButton.setOnClickListener(new ChangeInfoBackClickListener(this));

        switch (changeFlag) {
            case 0:
                inputEdit.setHint("昵称");
                changeImage.setImageResource(R.drawable.icon_nick_name);
                break;
            case 1:
                inputEdit.setHint("姓名");
                changeImage.setImageResource(R.drawable.icon_rel_name);
                break;
            case 2:
                inputEdit.setHint("邮箱");
                changeImage.setImageResource(R.drawable.icon_email);
                break;
            case 3:
                inputEdit.setHint("手机");
                // Phone mode also switches the keyboard to phone input.
                inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                changeImage.setImageResource(R.drawable.icon_phone);
                break;
            // Any other flag keeps the layout's own hint and image.
            default:
                break;
        }
        confirmButton.setOnClickListener(confirmClickListener);

    }

}

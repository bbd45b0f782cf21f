/*
 * Login screen: it posts the entered credentials to the server, stores the result in private
 * preferences and returns to the right screen on back. Clicks on back, register, forgot-password
 * and login all go to one LoginClickListener. checkLogin sends the request, and handleLoginResult
 * parses a reply and signals handler with what 0 on success or what 1 on parse failure. Intent
 * extras record which screen opened the login, and onKeyDown reads them.
 */
package com.velroza.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.bean.DetailInfo;
import com.velroza.config.AppConfig;
import com.velroza.ui.MainActivity;
import com.velroza.ui.main.CarsActivity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity2 {
    /**
     * 登录提交按钮
     */
    private Button loginButton;

    private TextView registerView;

    private ImageView backView;

    private TextView forgotView;

    EditText userInput;

    EditText pswInput;

    /**
     * Must be non-null when handleLoginResult runs, because saveLogin reads its getMobile() and
     * getAvatar().
     */
    DetailInfo loginUser;

    private DetailInfo currentUser;

    /**
     * Names the private preferences file and the three keys that saveLogin writes into it.
     */
    public static String prefsName = "loginInfo";
    public static String uniqueIdKey = "uniqueId";
    public static String loginIdKey = "loginId";
    public static String loginPswKey = "loginPsw";

    public static BaseActivity instance;

    /**
     * These default to "notnull" so that onKeyDown can call equals on them even when the intent
     * lacks the extra.
     */
    String carsExtra = "notnull";
    String goodsExtra = "notnull";
    String marketExtra = "notnull";
    String phoneExtra = "notnull";

    private Object info;

    Handler handler = new LoginHandler(this);
    View.OnClickListener clickListener = new LoginClickListener(this);

    /**
     * Sends the sign token, action checklogin, getMobile() as user_email and getAvatar() as
     * user_passwd as form fields. The reply arrives asynchronously in LoginCallBack.
     */
    void checkLogin(DetailInfo user){
        String checkUrl = AppConfig.BASE_URL_PREFIX;
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("token", AppConfig.SIGN_KEY);
        ajaxParams.put("a","checklogin");
        ajaxParams.put("user_email",user.getMobile());
        ajaxParams.put("user_passwd", user.getAvatar());
        finalHttp.post(checkUrl,ajaxParams, new LoginCallBack(this));
    }

    void handleLoginResult(String result){
        try {
            // info is read before data so that, if data is missing or is not an object, the what-1
            // message still carries the server's text. If info itself is missing, the message
            // carries the value info held before, which is null on the first try.
            info = new JSONObject(result).get("info");
            JSONObject json = new JSONObject(result).getJSONObject("data");
            currentUser = new DetailInfo();
            // The uid is stored in currentUser's name field, and saveLogin reads it from there, so
            // this line must run before saveLogin.
            currentUser.setName(json.get("uid").toString());
            saveLogin(loginUser);
            Message message = new Message();
            message.obj = info;
            message.what = 0;
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            Message message = new Message();
            message.obj = info;
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * The user argument supplies the stored id and password, while currentUser supplies the uid.
     * commit writes synchronously on the calling thread. The uid is also copied into the static
     * userId fields of UserCenterFragment and UserActivity.
     */
    private void saveLogin(DetailInfo user){
        SharedPreferences preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(uniqueIdKey,currentUser.getName());
        editor.putString(loginIdKey,user.getMobile());
        editor.putString(loginPswKey,user.getAvatar());
        editor.commit();
        com.velroza.ui.UserCenterFragment.userId = com.velroza.ui.main.UserActivity.userId = currentUser.getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        forgotView = (TextView) findViewById(R.id.losepassword);
        backView = (ImageView) findViewById(R.id.loginback);
        registerView = (TextView) findViewById(R.id.loginregister);
        loginButton = (Button) findViewById(R.id.loginbt);
        userInput = (EditText) findViewById(R.id.loginUserText);
        pswInput = (EditText) findViewById(R.id.loginPswText);
        backView.setOnClickListener(clickListener);
        registerView.setOnClickListener(clickListener);
        forgotView.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        // Each block reads the extras again and copies a marker only when it is present. Otherwise
        // the "notnull" default stays.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString(CarsActivity.carToLoginKey)!=null){
            carsExtra = bundle.getString(CarsActivity.carToLoginKey);
        }
        bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString(GoodsDetailActivity.fromDetailTag)!=null){
            goodsExtra = bundle.getString(GoodsDetailActivity.fromDetailTag);
        }
        bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString(LiAnSuperMarketActivity.sourceTag)!=null){
            marketExtra = bundle.getString(LiAnSuperMarketActivity.sourceTag);
        }
        bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString(PhoneCZActivity.phoneCzTag)!=null){
            phoneExtra = bundle.getString(PhoneCZActivity.phoneCzTag);
        }
        instance = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The screen counts as opened from goods detail or the market only when the extra's
            // value equals that tag string itself. For any other origin, the main screen switches
            // to page 0 before this screen closes.
            if (!goodsExtra.equals(GoodsDetailActivity.fromDetailTag) && !marketExtra.equals(LiAnSuperMarketActivity.sourceTag)){
                MainActivity.selectPage(0);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

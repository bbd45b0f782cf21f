/*
 * Runs the user centre screen: it shows login state and, once logged in, order counts per status
 * in a five-cell grid. onCreate binds views and listeners and builds the grid. It then calls
 * refreshLoginState, which either resets the screen after a logout flagged by
 * UserSetActivity.exitFlag or posts the stored credentials to the checklogin action.
 * handleUserInfo parses a login reply, stores the uid and sends message 0 to UserMessageHandler.
 * On a successful login that handler calls loadOrderStateCounts, and the reply reaches
 * handleOrderStatus, which fills orderStateCounts and sends message 1 to enable the grid and the
 * login-only rows. onRestart runs the chain again.
 */
package com.velroza.ui.main;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.adapter.OrderTypeAdapter;
import com.velroza.bean.DetailInfo;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.ProgressDialog2;
import com.velroza.ui.account.UserSetActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: UserActivity
 * @Description: 用户管理中心
 */

public class UserActivity extends BaseActivity2 {
    TextView nicknameText, noLoginText;
    ImageView liquanImage, liquanArrow, hotArrow, phoneJFArrow, userSetArrow;
    FrameLayout userFrame;
    ProgressBar userProgressBar;
    TextView liquanText;
    Button quickLoginButton;
    GridView orderTypeGrid;
    OrderTypeAdapter orderTypeAdapter;
    RelativeLayout allLayout;
    TableRow liquanRow;
    private TableRow hotRow, phoneJFRow, settingRow;
    /**
     * Grid labels, indexed by position 0 to 4.
     */
    private ArrayList<String> orderTypeLabels;
    /**
     * Icons and counts share the labels' positions 0 to 4. orderStateCounts is handed to
     * OrderTypeAdapter once, in initOrderList. After that it is only cleared and refilled, never
     * reassigned, and the adapter is notified after each change.
     */
    private ArrayList<Integer> orderTypeIcons, orderStateCounts;

    /**
     * uniqueIdKey is both an Intent extra key and the preference key under which handleUserInfo
     * saves the uid. statusKey and the status values below are the extras read by the order list
     * screens.
     */
    public static String uniqueIdKey = "uniqueId";
    public static String statusKey = "status";
    public static String readyStatus = "ready";
    public static String waitSendStatus = "wait_send";
    public static String waitHaveStatus = "wait_have";
    public static String overStatus = "over";
    public static String backStatus = "back";
    public static String allStatus = "all";
    /**
     * Static, so the uid set by the last parsed login reply outlives this activity instance.
     * loadOrderStateCounts and UserSettingClickListener read it from here.
     */
    public static String userId;

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;
    private int orderTypeIndex = 0;
    private ProgressDialog2 loadingDialog6 = null;
    public static ImageView userPoint;
    DetailInfo userAccount;
    /**
     * The info field of the most recent login reply. It is kept between calls, so a reply that
     * fails to parse before reaching info resends the earlier value.
     */
    private Object infoObject;
    private boolean destroyed = false;
    /**
     * Created during field initialisation, before onCreate, so the listener and handler exist when
     * bindClickListeners and the callbacks use them.
     */
    View.OnClickListener menuClickListener = new UserMenuClickListener(this);
    /**
     * Built when the activity is constructed on the main thread, so messages sent to it are
     * handled on the main looper.
     */
    Handler userMessageHandler = new UserMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // bindViews must run before anything touches a view. initOrderList must create
        // orderStateCounts and the adapter before refreshLoginState, whose logout branch clears
        // that list and notifies that adapter.
        bindViews();
        bindClickListeners();
        initOrderList();
        refreshLoginState();
    }

    /**
     * 检测登陆状态
     */
    void checkLogin(DetailInfo userInfo) {
        // Posts the app token, the checklogin action and the account's email and password to the
        // base URL. The reply goes to a UserInfoCallBack bound to this activity.
        String targetUrl = AppConfig.BASE_URL_PREFIX;
        AjaxParams loginParams = new AjaxParams();
        loginParams.put("token", AppConfig.SIGN_KEY);
        loginParams.put("a", "checklogin");
        loginParams.put("user_email", userInfo.getUserEmail());
        loginParams.put("user_passwd", userInfo.getUserPassword());
        FinalHttp loginHttp = new FinalHttp();
        loginHttp.post(targetUrl, loginParams, new UserInfoCallBack(this));
    }

    /**
     * 处理用户信息
     * @param responseBody json字符串
     */
    void handleUserInfo(String responseBody) {
        String nickName;
        try {
            if (new org.json.JSONObject(responseBody).get("status").equals(AppConfig.SUCCESS_STATUS)) {
            }
            // The body is parsed again for each field read. Message 0 carries the info value, and
            // UserMessageHandler shows the logged-in state only when its text is exactly 登录成功
            // ("login successful").
            infoObject = new org.json.JSONObject(responseBody).get("info");
            org.json.JSONObject signRecord = new org.json.JSONObject(responseBody).getJSONObject("data");
            nickName = signRecord.get("nickname").toString();
            nicknameText.setText(nickName);
            // The uid from data goes into the static userId and is saved under uniqueIdKey in
            // LoginActivity's preferences. commit() writes it synchronously.
            userId = signRecord.get("uid").toString();
            SharedPreferences accountStore = getSharedPreferences(LoginActivity.prefsName,
                MODE_PRIVATE);
            SharedPreferences.Editor accountEditor = accountStore.edit();
            accountEditor.putString(uniqueIdKey, userId);
            accountEditor.commit();
            Message infoOnlineMessage = new Message();
            infoOnlineMessage.obj = infoObject;
            infoOnlineMessage.what = 0;
            userMessageHandler.sendMessage(infoOnlineMessage);
        } catch (JSONException parseEx) {
            parseEx.printStackTrace();
            // A parse failure still sends message 0. infoObject is the new info value if that
            // field parsed, otherwise the value from an earlier call, or null if none was ever
            // set.
            Message infoOfflineMessage = new Message();
            infoOfflineMessage.obj = infoObject;
            infoOfflineMessage.what = 0;
            userMessageHandler.sendMessage(infoOfflineMessage);
        }
    }

    /**
     * 获取已登录账户的订单状态数量
     * @param responseBody json字符串
     */
    final void handleOrderStatus(String responseBody) {
        // Only a success status updates the counts.
        try {
            if (new JSONObject(responseBody).get("status").equals(AppConfig.SUCCESS_STATUS)) {
                // data must hold integer fields state1, state3, state4, state6 and state7, in that
                // grid order. For example, values 2, 0, 1, 5, 0 give orderStateCounts [2, 0, 1, 5,
                // 0].
                Object tableData = new JSONObject(responseBody).get("data");
                // The list is cleared just before refilling. If a getInt throws partway, the list
                // stays partly filled, message 1 is not sent and only the spinner is hidden.
                orderStateCounts.clear();
                orderStateCounts.add((new JSONObject(tableData.toString()).getInt("state1")));
                orderStateCounts.add((new JSONObject(tableData.toString()).getInt("state3")));
                orderStateCounts.add((new JSONObject(tableData.toString()).getInt("state4")));
                orderStateCounts.add((new JSONObject(tableData.toString()).getInt("state6")));
                orderStateCounts.add((new JSONObject(tableData.toString()).getInt("state7")));
                Message orderCountMessage = new Message();
                orderCountMessage.what = 1;
                userMessageHandler.sendMessage(orderCountMessage);
            } else {
                // A non-success status stops the spinner and toasts the server's info text. It
                // leaves the grid and the login-only rows without listeners.
                userProgressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(UserActivity.this, (new JSONObject(responseBody)).getString("info"),
                    Toast.LENGTH_LONG).show();
            }
        } catch (JSONException parseEx) {
            parseEx.printStackTrace();
            userProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    private void bindViews() {
        allLayout = (RelativeLayout) findViewById(R.id.all_layout);
        userPoint = (ImageView) findViewById(R.id.user_point);
        orderTypeGrid = (GridView) findViewById(R.id.order_type_gridview);
        hotRow = (TableRow) findViewById(R.id.hotrow);
        phoneJFRow = (TableRow) findViewById(R.id.phoneJFrow);
        liquanRow = (TableRow) findViewById(R.id.liquanrow);
        settingRow = (TableRow) findViewById2(R.id.tb_row_setting);
        liquanImage = (ImageView) findViewById(R.id.liquanImg);
        liquanArrow = (ImageView) findViewById(R.id.liquanarrow);
        hotArrow = (ImageView) findViewById(R.id.hotarrow);
        phoneJFArrow = (ImageView) findViewById(R.id.phoneJFarrow);
        liquanText = (TextView) findViewById(R.id.liquantv);
        quickLoginButton = (Button) findViewById(R.id.quickloginBt);
        noLoginText = (TextView) findViewById(R.id.nologintext);
        nicknameText = (TextView) findViewById(R.id.nickname);
        userFrame = (FrameLayout) findViewById(R.id.userFrame);
        userSetArrow = (ImageView) findViewById(R.id.usersetArrow);
        userProgressBar = (ProgressBar) findViewById(R.id.userBar);
        // The screen starts in the loading state, with nickname and settings arrow hidden and the
        // spinner shown, until a login reply or the logout reset changes it.
        nicknameText.setVisibility(View.INVISIBLE);
        userSetArrow.setVisibility(View.INVISIBLE);
        userProgressBar.setVisibility(View.VISIBLE);
    }

    private void bindClickListeners() {
        // Only rows usable without a login are wired here. The coupon row, the all-orders layout
        // and the order grid get listeners in UserMessageHandler once counts load.
        settingRow.setOnClickListener(menuClickListener);
        hotRow.setOnClickListener(menuClickListener);
        phoneJFRow.setOnClickListener(menuClickListener);
        quickLoginButton.setOnClickListener(new UserLoginClickListener(this));
    }

    /**
     * 初始化订单状态
     */
    private void initOrderList() {
        // Labels and icons are added in the same order: 0 pending payment, 1 awaiting shipment, 2
        // shipped, 3 completed, 4 refund/return. handleOrderStatus and OrderTypeItemClickListener
        // rely on this order. Counts start empty until a reply arrives.
        orderTypeIcons = new ArrayList<Integer>();
        orderStateCounts = new ArrayList<Integer>();
        orderTypeLabels = new ArrayList<String>();
        orderTypeLabels.add("待付款");
        orderTypeLabels.add("待发货");
        orderTypeLabels.add("已发货");
        orderTypeLabels.add("已完成");
        orderTypeLabels.add("退款/退货");
        orderTypeIcons.add(R.drawable.bg_wait_pay);
        orderTypeIcons.add(R.drawable.bg_wait_send);
        orderTypeIcons.add(R.drawable.bg_allready_send);
        orderTypeIcons.add(R.drawable.bg_allready_comp);
        orderTypeIcons.add(R.drawable.bg_money_back);
        orderTypeAdapter = new OrderTypeAdapter(UserActivity.this, orderTypeIcons,
            orderTypeLabels, orderStateCounts);
        orderTypeGrid.setAdapter(orderTypeAdapter);
    }

    /**
     * 刷新登陆状态
     */
    private void refreshLoginState() {
        // A fresh DetailInfo is filled from LoginActivity's preferences on every call. Keys that
        // were never saved read as null.
        userAccount = new DetailInfo();
        SharedPreferences accountStore = getSharedPreferences(LoginActivity.prefsName,
            MODE_PRIVATE);
        userAccount.setLoginId(accountStore.getString(LoginActivity.loginIdKey, null));
        userAccount.setLoginPassword(accountStore.getString(LoginActivity.loginPswKey, null));
        userAccount.setUniqueId(accountStore.getString(LoginActivity.uniqueIdKey, null));
        // exitFlag "exitOver" marks a completed logout. The screen returns to its logged-out look,
        // the counts are cleared and every listener added after login is removed. The flag then
        // becomes "exit", so the reset runs once per logout. Any other value starts a new login
        // check.
        if (UserSetActivity.exitFlag.equals("exitOver")) {
            quickLoginButton.setVisibility(View.VISIBLE);
            noLoginText.setVisibility(View.VISIBLE);
            nicknameText.setVisibility(View.INVISIBLE);
            userSetArrow.setVisibility(View.INVISIBLE);
            userProgressBar.setVisibility(View.INVISIBLE);
            orderStateCounts.clear();
            orderTypeAdapter.notifyDataSetChanged();
            orderTypeGrid.setOnItemClickListener(null);
            allLayout.setOnClickListener(null);
            liquanText.setTextColor(Color.parseColor("#686868"));
            liquanImage.setImageResource(R.drawable.icon_liquan_normal);
            liquanRow.setOnClickListener(null);
            userFrame.setOnClickListener(null);
            UserSetActivity.exitFlag = "exit";
        } else {
            checkLogin(userAccount);
        }
    }

    final void loadOrderStateCounts() {
        // Shows the spinner, then sends a GET for the counts of states 1, 3, 4, 6 and 7 of the
        // current userId. OrderCountCallback routes the reply either to handleOrderStatus or to
        // the retry dialog.
        userProgressBar.setVisibility(View.VISIBLE);
        String requestBody = AppConfig.TOKEN_QUERY + "a=ordStaNum&state=1,3,4,6,7&uid="
                + userId;
        FinalHttp orderHttp = new FinalHttp();
        orderHttp.get(requestBody, new OrderCountCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back must be pressed twice within 2000 ms to finish. Presses at t=0 and t=1500 ms
            // close the screen, while presses at t=0 and t=2500 ms show the hint again. The back
            // key is always consumed, so the superclass never sees it.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this screen shows the spinner and repeats either the login check or the
        // logout reset.
        userProgressBar.setVisibility(View.VISIBLE);
        refreshLoginState();
        Log.i("UserActivity++++", "onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("UserActivity+++", "onResume");
    }
}

/*
 * Drives the user-center screen's login and order-count state. onActivityCreated binds views,
 * wires listeners and builds the order grid, then refreshUserState either resets to logged-out or
 * posts a login check; onResume repeats this refresh. The callbacks pass replies to
 * handleLoginResponse or handleOrderStatResponse, which store results and message UserHandler.
 * UserHandler updates the views and, after a login, starts loadOrderStats.
 */
package com.velroza.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.adapter.OrderTypeAdapter;
import com.velroza.bean.DetailInfo;
import com.velroza.bean.ToastUtils;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.ProgressDialog2;
import com.velroza.ui.account.UserSetActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends BaseFragment {
	private int counter = 0;

    private ProgressDialog2 loadingDialog5 = null;
    private boolean viewDestroyed = false;
	private ArrayList<Integer> orderTypeIcons;
	private ArrayList<String> orderTypeNames;
	private ArrayList<Integer> orderCounts;

    OrderTypeAdapter orderTypeAdapter;

	RelativeLayout allLayout;
	/**
	 * Static; onDestroyView sets it to null, so readers outside this class must check for null.
	 */
	public static ImageView userPointView;
	GridView orderTypeGrid;
	private TableRow hotRow, phoneJfRow;
	TableRow liquanRow;
    private  TableRow settingRow, jfMallRow;
    TextView nicknameView;

	ImageView liquanImage, hotArrow,phoneJfArrow, userSetArrow,liquanArrow;
	TextView liquanText, noLoginText;
	Button quickLoginButton;
	FrameLayout userFrame;
	ProgressBar userProgressBar;

	/**
	 * Uid from the last parsed login reply; read by loadOrderStats and by
	 * UserSettingClickListener.
	 */
	public static String userId;
    /**
     * Info value sent to UserHandler as message 0; after a failed parse it still holds an earlier
     * value or null.
     */
    private Object loginInfo;
    public static String uniqueIdKey = "uniqueId";
    /**
     * Intent extra key for order status; the values below are what the list activities receive
     * under it.
     */
    public static String statusKey = "status";
    public static String allStatus = "all";
	public static String readyStatus = "ready";
	public static String waitSendStatus = "wait_send";
	public static String waitHaveStatus = "wait_have";
	public static String overStatus = "over";
	public static String backStatus = "back";

    DetailInfo userInfo;

	/**
	 * One shared instance serves all menu rows and the whole-order layout, created together with
	 * this fragment.
	 */
	View.OnClickListener menuClickListener = new MenuClickListener(this);

    /**
     * 刷新用户界面
     */
    private void refreshUserState() {
        // Filled from the login preferences: loginIdKey's value goes into mobile and loginPswKey's
        // value into avatar, which checkLogin sends as user_email and user_passwd.
        userInfo = new DetailInfo();

        SharedPreferences preferences = context.getSharedPreferences(LoginActivity.prefsName, Context.MODE_PRIVATE);
        userInfo.setMobile(preferences.getString(LoginActivity.loginIdKey, null));
        userInfo.setAvatar(preferences.getString(LoginActivity.loginPswKey, null));
        userInfo.setName(preferences.getString(LoginActivity.uniqueIdKey,null));
        // After logout the flag is "exitOver": the views return to the logged-out look, counts are
        // cleared, and the order, liquan and user-frame listeners are removed. Setting the flag
        // back to "exit" makes this reset run once; later refreshes call checkLogin.
        if (UserSetActivity.exitFlag.equals("exitOver")) {
            quickLoginButton.setVisibility(View.VISIBLE);
            noLoginText.setVisibility(View.VISIBLE);
            nicknameView.setVisibility(View.INVISIBLE);
            userSetArrow.setVisibility(View.INVISIBLE);
            userProgressBar.setVisibility(View.INVISIBLE);
            orderCounts.clear();
            orderTypeAdapter.notifyDataSetChanged();
            orderTypeGrid.setOnItemClickListener(null);
            allLayout.setOnClickListener(null);
            liquanText.setTextColor(Color.parseColor("#686868"));
            liquanImage.setImageResource(R.drawable.icon_liquan_normal);
            liquanRow.setOnClickListener(null);
            userFrame.setOnClickListener(null);
            UserSetActivity.exitFlag = "exit";
        }else{
            checkLogin(userInfo);
        }
    }

    /**
     * 检查用户登录
     */
    void checkLogin(DetailInfo userInfo) {
        // Posts the token, action checklogin and the stored credentials; CheckLoginCallBack routes
        // the reply. It is package-private so the retry listener can resend it.
        String url = AppConfig.BASE_URL_PREFIX;
        AjaxParams params = new AjaxParams();
        params.put("token", AppConfig.SIGN_KEY);
        params.put("a", "checklogin");
        params.put("user_email", userInfo.getMobile());
        params.put("user_passwd", userInfo.getAvatar());

        new FinalHttp().post(url, params, new CheckLoginCallBack(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindViews must run first, because the other three steps use the view fields it fills.
        bindViews();
        setListeners();
        initOrderTypes();
        refreshUserState();

	}

	private void bindViews() {
		// Looks views up through the host activity; settingRow and jfMallRow use BaseFragment's
		// findView instead.
		allLayout = (RelativeLayout) activity.findViewById(R.id.all_layout);
        userPointView = (ImageView) activity.findViewById(R.id.user_point);
		orderTypeGrid = (GridView) activity.findViewById(R.id.order_type_gridview);

        hotRow = (TableRow) activity.findViewById(R.id.hotrow);
        phoneJfRow = (TableRow) activity.findViewById(R.id.phoneJFrow);
		liquanRow = (TableRow) activity.findViewById(R.id.liquanrow);
        settingRow = (TableRow) findView(R.id.tb_row_setting);
        jfMallRow = (TableRow) findView(R.id.row_jf_mall);


		liquanImage = (ImageView) activity.findViewById(R.id.liquanImg);
		liquanArrow = (ImageView) activity.findViewById(R.id.liquanarrow);
		hotArrow = (ImageView) activity.findViewById(R.id.hotarrow);
		phoneJfArrow = (ImageView) activity.findViewById(R.id.phoneJFarrow);
		liquanText = (TextView) activity.findViewById(R.id.liquantv);
		quickLoginButton = (Button) activity.findViewById(R.id.quickloginBt);
		noLoginText = (TextView) activity.findViewById(R.id.nologintext);

		nicknameView = (TextView) activity.findViewById(R.id.nickname);
        userFrame = (FrameLayout) activity.findViewById(R.id.userFrame);
        userSetArrow = (ImageView) activity.findViewById(R.id.usersetArrow);
        userProgressBar = (ProgressBar) activity.findViewById(R.id.userBar);

		nicknameView.setVisibility(View.INVISIBLE);
		userSetArrow.setVisibility(View.INVISIBLE);
		userProgressBar.setVisibility(View.VISIBLE);
	}

    private void setListeners() {

        // Only rows usable without login are bound here; the liquan row, whole-order layout and
        // grid get their listeners in UserHandler.
        jfMallRow.setOnClickListener(menuClickListener);
        settingRow.setOnClickListener(menuClickListener);
        
        hotRow.setOnClickListener(menuClickListener);
        phoneJfRow.setOnClickListener(menuClickListener);

		quickLoginButton.setOnClickListener(new LoginClickListener(this));
    }

    private void initOrderTypes() {
        orderTypeIcons = new ArrayList<Integer>();
        orderCounts = new ArrayList<Integer>();
        orderTypeNames = new ArrayList<String>();
        // Names and icons are added in the same order, so index i of each list describes one grid
        // cell. handleOrderStatResponse's counts and OrderTypeItemClickListener's positions follow
        // this same order.
        orderTypeNames.add("待付款");
        orderTypeNames.add("待发货");
        orderTypeNames.add("已发货");
        orderTypeNames.add("已完成");
        orderTypeNames.add("退款/退货");
        orderTypeIcons.add(R.drawable.bg_wait_pay);
        orderTypeIcons.add(R.drawable.bg_wait_send);
        orderTypeIcons.add(R.drawable.bg_allready_send);
        orderTypeIcons.add(R.drawable.bg_allready_comp);
        orderTypeIcons.add(R.drawable.bg_money_back);

        // orderCounts starts empty and is shared with the adapter, so it is refilled in place for
        // redraws to show the counts.
        orderTypeAdapter = new OrderTypeAdapter(context, orderTypeIcons, orderTypeNames,
                orderCounts);
        orderTypeGrid.setAdapter(orderTypeAdapter);
    }

    final void handleLoginResponse(final String jsonResponse) {
        try {
            // UserHandler judges success from the info value stored below, not from this status.
            JSONObject jsonObject = new JSONObject(jsonResponse);
            Object status = jsonObject.get("status");
            if(status.equals(AppConfig.SUCCESS_STATUS)){

            }
            loginInfo = new JSONObject(jsonResponse).get("info");
            JSONObject userInfo = new JSONObject(jsonResponse).getJSONObject("data");
            Object nickNameValue = userInfo.get("nickname");

            nicknameView.setText(nickNameValue.toString());
            //to save user id to preferences

            userId = com.velroza.ui.main.UserActivity.userId = userInfo.get("uid").toString();
            // The uid was also copied into UserActivity's static userId just above; commit saves
            // it synchronously under uniqueIdKey.
            SharedPreferences preferences = context.getSharedPreferences(LoginActivity.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(uniqueIdKey, userId);
            editor.commit();
            Message msg = new Message();
            msg.obj = loginInfo;
            msg.what = 0;
            userHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            // Message 0 is sent even on a parse error, so UserHandler can still hide the progress
            // bar.
            Message msg = new Message();
            msg.obj = loginInfo;
            msg.what = 0;
            userHandler.sendMessage(msg);
        }
    }
	/**
	 * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
	 * constructs the fragment.
	 */
	Handler userHandler = new UserHandler(this);

    final void loadOrderStats(){
        userProgressBar.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        // Builds a GET query for counts of states 1, 3, 4, 6 and 7. With userId "42" the URL ends
        // in "state=1,3,4,6,7&uid=42".
        builder.append(AppConfig.TOKEN_QUERY)
                .append("a=ordStaNum&state=1,3,4,6,7&uid=")
                .append(UserCenterFragment.userId);
        String url = builder.toString();

        new FinalHttp().get(url, new OrderStatCallBack(this));
    }

    final void handleOrderStatResponse(final String jsonResponse) {
        try {
            Object status = new JSONObject(jsonResponse).get("status");
            if (status.equals(AppConfig.SUCCESS_STATUS)) {
                Object data = new JSONObject(jsonResponse).get("data");
                // Refills the shared list in grid order, so state1 through state7 become cells 0
                // to 4. A missing key throws before message 1 is sent, which leaves the list
                // partly filled and the bar hidden.
                orderCounts.clear();
                orderCounts.add(new JSONObject(data.toString()).getInt("state1"));
                orderCounts.add(new JSONObject(data.toString()).getInt("state3"));
                orderCounts.add(new JSONObject(data.toString()).getInt("state4"));
                orderCounts.add(new JSONObject(data.toString()).getInt("state6"));
                orderCounts.add(new JSONObject(data.toString()).getInt("state7"));
                Message msg = new Message();
                msg.what = 1;
                userHandler.sendMessage(msg);
            } else {
                // A non-success status hides the bar and toasts the reply's info; counts and
                // listeners stay unchanged.
                userProgressBar.setVisibility(View.INVISIBLE);
                ToastUtils.showShort(new JSONObject(jsonResponse).getString("info"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            userProgressBar.setVisibility(View.INVISIBLE);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_user, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static image reference so it no longer points at the destroyed layout.
        viewDestroyed = true;
        userPointView = null;
    }

    @Override
	public void onResume() {
		super.onResume();
        // Shows the bar before refreshing; the logout reset, UserHandler or a failure path hides
        // it again.
        userProgressBar.setVisibility(View.VISIBLE);
        refreshUserState();
		Log.i("UserActivity+++", "onResume");
	}
}

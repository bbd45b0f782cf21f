/*
 * Shows the amount due and a list of payment modes for an order passed in through intent extras,
 * then sends the user on after payment or back to the order lists. Item taps, the pay button and
 * the back image each go to their own listener class. judgeCanPay's reply goes to
 * OnlinePayCallBack, and handlePayJudge sends message 1 to handler on success. orderDetail, phone
 * and payType are static, so their values outlive this activity.
 */
package com.velroza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.adapter.PayModeAdapter;
import com.velroza.bean.PayModeInfo;
import com.velroza.config.AppConfig;
import com.velroza.ui.MainActivity;
import com.velroza.ui.OrderDetailActivity;
import com.velroza.ui.OrderListActivity;
import com.velroza.ui.OrderListEditActivity;
import com.velroza.ui.main.CarsActivity;
import com.velroza.ui.main.UserActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线支付页面
 */
public class OnlinePayActivity extends BaseActivity2 {
    private ImageView backView;
    private TextView shouldPayView;
    private Button payButton;


    private ListView payModeList;
    ArrayList<PayModeInfo> payModes;
    PayModeAdapter payModeAdapter;

    Handler handler = new OnlinePayHandler(this);
    AdapterView.OnItemClickListener itemClickListener = new OnlinePayItemClickListener(this);
    View.OnClickListener clickListener = new OnlinePayClickListener(this);

    /**
     * Set in onCreate to the newest instance. goBackToOrders finishes the activity held here.
     */
    public static BaseActivity instance;
    String orderFee;
    public static String orderDetail;
    String orderId;
    String orderSubject;
    public static String phone = null;
    public static String ydjfCode = "YDJF";
    /**
     * Overwritten only when extras are present, so with no bundle it keeps its previous value,
     * which is -1 at first.
     */
    public static int payType = -1;


    /**
     * Shows the loading dialog first. handlePayJudge dismisses it on each of its paths.
     */
    final void judgeCanPay(String payId){
        showLoadingDialog("");
        String loadingUrl = AppConfig.TOKEN_QUERY+"a=judgeCanPay&payid="+payId;
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.get(loadingUrl, new OnlinePayCallBack(this));
    }

    final void handlePayJudge(String result){
        try {
            Object status = new JSONObject(result).get("status");
            Object info = new JSONObject(result).get("info");
            // equals compares boxed types, so the reply's status must match SUCCESS_STATUS in type
            // as well as value.
            if (status.equals(AppConfig.SUCCESS_STATUS)){
                handler.sendEmptyMessage(1);
            }else{
                Toast.makeText(OnlinePayActivity.this,info.toString(),Toast.LENGTH_LONG).show();
            }
            dismissLoadingDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            dismissLoadingDialog();
            Toast.makeText(OnlinePayActivity.this,"数据解析失败",Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds the seven payment modes in display order. setCount holds the icon drawable id,
     * setCode the label and setMessage the subtitle. Only the first mode, the bank card, has flag
     * true. Levels run 0, 3, 4, 5, 6, 7, 2 down the list, so a mode's level is not its position;
     * the last entry has level 2.
     */
    private void initPayModes(){
        payModes = new ArrayList<PayModeInfo>();
        PayModeInfo info = new PayModeInfo();
        info.setCount(R.drawable.icon_paymode_bank);
        info.setCode("储蓄卡/信用卡");
        info.setMessage("支持储蓄卡信用卡，无需开通网银");
        info.setFlag(true);
        info.setLevel(0);
        payModes.add(info);
        info = new PayModeInfo();
        info.setCount(R.drawable.icon_paymode_alipay);
        info.setCode("支付宝支付");
        info.setMessage("推荐安装支付宝客户端");
        info.setFlag(false);
        info.setLevel(3);
        payModes.add(info);
        info = new PayModeInfo();
        info.setCount(R.drawable.icon_paymode_wx);
        info.setCode("微信支付");
        info.setMessage("微信支付");
        info.setFlag(false);
        info.setLevel(4);
        payModes.add(info);
        info = new PayModeInfo();
        info.setCount(R.drawable.icon_paymode_ydjf);
        info.setCode("移动积分券兑换");
        info.setMessage("移动积分券兑换");
        info.setFlag(false);
        info.setLevel(5);
        payModes.add(info);
        info = new PayModeInfo();
        info.setCount(R.drawable.icon_paymode_unicomjf);
        info.setCode("联通积分券兑换");
        info.setMessage("联通积分券兑换");
        info.setFlag(false);
        info.setLevel(6);
        payModes.add(info);
        info = new PayModeInfo();
        info.setCount(R.drawable.icon_paymode_swt);
        info.setCode("银信商通卡支付");
        info.setMessage("银信商通卡支付");
        info.setFlag(false);
        info.setLevel(7);
        payModes.add(info);
        info = new PayModeInfo();
        info.setCount(R.drawable.icon_paymode_yinxin);
        info.setCode("牡丹卡积分兑换");
        info.setMessage("牡丹卡积分兑换");
        info.setFlag(false);
        info.setLevel(2);
        payModes.add(info);
    }

    final void openOrderListEdit(){
        Intent intent = new Intent(OnlinePayActivity.this,OrderListEditActivity.class);
        intent.putExtra(UserActivity.statusKey,UserActivity.readyStatus);
        startActivity(intent);
    }

    final void openPayOver(){
        Intent intent =
                new Intent(OnlinePayActivity.this,PayOverActivity.class);
        // payType comes from the last onCreate that had extras. orderFee is null when no bundle
        // was given.
        intent.putExtra("orderOverType",payType);
        intent.putExtra("orderFee",orderFee);
        startActivity(intent);
    }

    /**
     * Uses the static instance, so onCreate must already have run. It finishes this screen and any
     * open order detail or CarsActivity screen, then opens the full order list (allStatus) with
     * the main screen on page 3.
     */
    public void goBackToOrders(){
        instance.finish();
        if (OrderDetailActivity.currentActivity!=null){
            OrderDetailActivity.currentActivity.finish();
        }
        if (CarsActivity.currentActivity!=null){
            CarsActivity.currentActivity.finish();
        }
        Intent intent = new Intent(context,OrderListActivity.class);
        intent.putExtra(UserActivity.statusKey,UserActivity.allStatus);
        MainActivity.selectPage(3);
        startActivity(intent);
    }

    /**
     * Created at construction with this as context, before onCreate runs. onCreate then registers
     * the app id with the WeChat SDK.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    private String payParam = null;
    PayReq payReq;
    Map<String,String> params;
    StringBuffer payBuffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_pay);
        payReq = new PayReq();
        payBuffer = new StringBuffer();
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        backView = (ImageView) findViewById(R.id.online_back);
        shouldPayView = (TextView) findViewById(R.id.shouldpayTv);
        payModeList = (ListView) findViewById(R.id.payModeListView);
        payButton = (Button) findViewById(R.id.online_surePay);
        payModeList.setOnItemClickListener(itemClickListener);
        payButton.setOnClickListener(clickListener);
        backView.setOnClickListener(new OnlinePayBackListener(this));
        initPayModes();
        payModeAdapter = new PayModeAdapter(OnlinePayActivity.this,payModes);
        payModeList.setAdapter(payModeAdapter);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            orderFee = bundle.getString(PayOffActivity.ORDER_FEE_KEY);
            orderId = bundle.getString(PayOffActivity.ORDER_ID_KEY);
            orderSubject = bundle.getString(PayOffActivity.IS_ORDER_ID_KEY);
            // getString returns null for a missing key, so phone and orderDetail, both static, are
            // reset to null when this intent lacks them. getInt returns 0 for a missing type.
            phone = bundle.getString(PhoneCZActivity.phoneCzTag);
            shouldPayView.setText(orderFee+" 元");
            orderDetail = bundle.getString("orderDetail");
            payType = bundle.getInt("type");
        }
        instance = OnlinePayActivity.this;
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When orderDetail is null, every open category, market, phone and helper screen is
            // closed and the editable order list opens. Otherwise orderDetail is cleared so the
            // next visit starts from null, and only the page switches.
            if (orderDetail == null){
                if (CategoryActivity.instance != null){
                    CategoryActivity.instance.finish();
                }
                if (LiAnSuperMarketActivity.instance != null){
                    LiAnSuperMarketActivity.instance.finish();
                }
                if (PhoneCZActivity.currentActivity != null){
                    PhoneCZActivity.currentActivity.finish();
                }
                if (LifeHelperActivity.instance != null){
                    LifeHelperActivity.instance.finish();
                }
                MainActivity.selectPage(3);
                openOrderListEdit();
            }else{
                orderDetail = null;
                MainActivity.selectPage(3);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

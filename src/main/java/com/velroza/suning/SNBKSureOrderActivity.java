/*
 * Shows a summary of the booking passed in by SNBKActivity and submits the order as a GET request
 * through FinalHttp when the pay button is tapped. SureOrderCallBack hands the reply to
 * handleOrderResponse. On success, that method stores the total price, pay id and order type and
 * posts message 0 to PayRedirectHandler, and every parsed reply's info text is shown as a toast.
 */
package com.velroza.suning;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.R;
import com.velroza.config.AppConfig;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class SNBKSureOrderActivity extends BaseActivity2 implements View.OnClickListener {
    private ImageView backButton;
    private TextView priceText;
    private TextView contactText;
    private TextView otherText;
    private Button payButton;

    private String userId, tel, contactName, serviceTime, serviceAddress, addressId,
            shopNo, categoryId, goodsName, price, remark;
    /**
     * Set only by a successful handleOrderResponse; payId starts empty.
     */
    String totalPrice, payId = "";
    int orderType;

    /**
     * Receives message 0 after a successful order.
     */
    Handler handler = new PayRedirectHandler(this);

    /** 下单请求 */
    final void requestOrder() {
        // price is not sent; the total price comes back in the response. Typed values are
        // URL-encoded (a space or '&' would break the URL).
        String url = AppConfig.TOKEN_QUERY + "a=suNingOrder&uid=" + userId + "&linkTel="
                + tel + "&linkMan=" + encode(contactName) + "&time=" + serviceTime
                + "&address=" + encode(serviceAddress) + "&did=" + addressId + "&tno="
                + encode(shopNo) + "&serverId=" + categoryId + "&gname=" + encode(goodsName)
                + "&message=" + encode(remark);
        new FinalHttp().get(url, new SureOrderCallBack(this));
    }

    private static String encode(String value) {
        // String.valueOf turns null into the text "null", so a missing extra is sent as that word.
        // Uri.encode percent-encodes every character outside the unreserved set.
        return Uri.encode(String.valueOf(value));
    }

    /** 下单回调 */
    final void handleOrderResponse(String response) {
        try {
            // A missing status or info key throws JSONException, which leads to the failure toast.
            Object state = new JSONObject(response).get("status");
            Object info = new JSONObject(response).get("info");
            // Only a status equal to AppConfig.SUCCESS_STATUS reads price, payid and otype and sends
            // message 0 to the handler.
            if (state.equals(AppConfig.SUCCESS_STATUS)) {
                JSONObject data = (JSONObject) new JSONObject(response).get("data");
                totalPrice = data.getString("price");
                payId = data.getString("payid");
                orderType = data.getInt("otype");
                handler.sendEmptyMessage(0);
            }
            // Shown for both success and failure, after message 0 has already been posted on
            // success.
            Toast.makeText(this, info.toString(),
                    Toast.LENGTH_LONG).show();
            dismissLoadingDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            dismissLoadingDialog();
            Toast.makeText(this, "订单提交失败，请重新操作", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bangkeSureBack:
            finish();
            break;
        case R.id.bangke_sure_pay:
            // Each tap sends a new request; handleOrderResponse closes this dialog.
            showLoadingDialog("");
            requestOrder();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snbk_sure);
        backButton = (ImageView) findViewById(R.id.bangkeSureBack);
        priceText = (TextView) findViewById(R.id.bk_service_price_tv);
        contactText = (TextView) findViewById(R.id.bk_contact_tv);
        otherText = (TextView) findViewById(R.id.bk_other_tv);
        payButton = (Button) findViewById(R.id.bangke_sure_pay);

        Bundle b = this.getIntent().getExtras();
        // Without extras, the fields stay null and the summary views keep their layout texts.
        if (b != null) {
            userId = b.getString("uid");
            tel = b.getString("tel");
            contactName = b.getString("name");
            serviceTime = b.getString("time");
            serviceAddress = b.getString("address");
            addressId = b.getString("did");
            shopNo = b.getString("tno");
            categoryId = b.getString("catId");
            goodsName = b.getString("gname");
            price = b.getString("price");
            remark = b.getString("beizhu");

            // For name A and price 30 this shows "A,￥30".
            priceText.setText(goodsName + "," + "￥" + price);
            contactText.setText(contactName + "," + tel);
            otherText.setText(serviceTime + "," + serviceAddress);
        }

        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }
}

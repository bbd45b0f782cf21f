/*
 * Lets the user pay an order with a card number and password, or with a points voucher number
 * alone, depending on the extras the screen was opened with. onCreate binds the views, wires the
 * clicks, then reads the extras. A voucher title extra switches payChannel and hides the password
 * field, and a "yinxin" extra sets bank mode. The pay button checks the inputs, shows a progress
 * dialog and posts one of three requests, each with a callback that holds this activity.
 * parseXmlResult and parseJsonResult report back through handler as messages, and openPayOverPage
 * passes the order type and fee on to PayOverActivity.
 */
package com.velroza.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.velroza.config.AppConfig;

public class BXSHTActivity extends BaseActivity2 implements View.OnClickListener {

	private EditText cardIdInput, cardPswInput;
	private Button payButton;
	private TextView payAmountText, balanceText, titleText, ydjfHelpText, ydjfPadText;
	private ImageView backImage;

	String payId, cardNo;
	String resultStatus, resultInfo, payUrl, posSeq, orderNo;

	ProgressDialog progressDialog = null;
	private InputStream xmlInputStream = null;
	private boolean isBankMode = false;
	int orderOverType;
	private String orderFee;
	/**
	 * Being static, a channel set by one instance stays set for later instances, and
	 * BXSHTYEActivity reads it as an extras key.
	 */
	public static String payChannel = "ydjfpay";// 积分券渠道：移动(ydjfpay)或联通(ltjfpay)
	/**
	 * Non-null means voucher mode: onClick then skips the password check and routes payment to
	 * verifyCard.
	 */
	private String savedPayType = null;
	String cardPsw;
	
	/**
	 * Receives the what 2 and what 0 messages posted by the parse methods below.
	 */
	Handler handler = new PaymentResultHandler(this);

	final void parseXmlResult(String result) {
		try {
			// The text is encoded as GBK bytes and the parser is told the same charset, so it
			// decodes them back to the same characters.
			xmlInputStream = new ByteArrayInputStream(result.getBytes("GBK"));
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(xmlInputStream, "GBK");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Each id element queues its own what 2 message carrying the element text, so
					// a response with several id elements sends several messages.
					if ("id".equals(parser.getName())) {
						String id = parser.nextText();

						Message msg = new Message();

						msg.obj = id;
						msg.what = 2;
						handler.sendMessage(msg);

					}
					
					// When pos_seq comes after id in the document, the id message is queued before
					// posSeq has been updated.
					if (parser.getName().equals("pos_seq")) {
						posSeq = parser.nextText();
					}					
					
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * In bank mode onClick calls this with paytype "7" and an empty posSeq, and the request is
	 * signed with SIGN_KEY under action payApp.
	 */
	final void requestCardPay(String orderNo, String payId, String posSeq, String paytype, String c_no, String c_pwd) {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", AppConfig.SIGN_KEY);
		params.put("a", "payApp");
		params.put("paytype", paytype);
		params.put("c_no", c_no);
		params.put("c_pwd", c_pwd);
		params.put("pos_seq", posSeq);
		params.put("payid", payId);
		finalHttp.post(AppConfig.BASE_URL_PREFIX, params, new PaymentStatusCallback(this));
	}
	
	/**
	 * Card payment posted to HOST + "/bxPay" with fixed paytype "4" and source "2", using
	 * PAY_TOKEN rather than SIGN_KEY.
	 */
	private void requestBxPay(String payId, String c_no, String c_pwd) {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", AppConfig.PAY_TOKEN);
		params.put("paytype", "4");
		params.put("source", "2");
		params.put("payid", payId);
		params.put("c_no", c_no);
		params.put("c_pwd", c_pwd);
		finalHttp.post(AppConfig.HOST + "/bxPay", params, new PaymentInfoCallback(this));
	}

	final void parseJsonResult(String result) {
		try {
			// A missing key throws JSONException, which is caught below, and any field not yet
			// reached keeps its earlier value.
			resultStatus = new JSONObject(result).getString("status");
			resultInfo = new JSONObject(result).getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The what 0 message is sent even after a parse failure, so the handler is signalled on
		// every call.
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	private void bindViews() {
		backImage = (ImageView) findView(R.id.shtBack);
		cardIdInput = (EditText) findView(R.id.shtcardId);
		cardPswInput = (EditText) findView(R.id.shtCardPsw);
		payButton = (Button) findView(R.id.sht_pay_bt);
		payAmountText = (TextView) findView(R.id.shtpaytext);
		balanceText = (TextView) findView(R.id.shtyue);
		titleText = (TextView) findView(R.id.shttitle);
		ydjfHelpText = (TextView) findView(R.id.ydjf_what);
		ydjfPadText =(TextView)findView(R.id.ydjf_pad);
		
		
	}

	private void setListeners() {
		// The help link starts hidden and is shown again only when the voucher title extra is
		// present.
		ydjfHelpText.setVisibility(View.GONE);
		ydjfHelpText.setOnClickListener(this);
		backImage.setOnClickListener(this);
		balanceText.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderOverType = bundle.getInt("orderOverType");
			orderFee = bundle.getString(PayOffActivity.ORDER_FEE_KEY);
			payId = bundle.getString(PayOffActivity.ORDER_ID_KEY);
			payAmountText.setText(orderFee + " 元");
			
			// If this extra is present the screen enters voucher mode, whatever its text is.
			String str = bundle.getString((OnlinePayActivity.ydjfCode));
			if (str != null) {
				// Copied before the comparisons below, so it holds the channel set earlier, not
				// the one chosen here.
				savedPayType = payChannel;
				titleText.setText(str);
				
				
                // A title matching neither string keeps voucher mode but leaves payChannel and the
                // hint as they were.
                if(str.equals("移动积分券兑换")){
                	payChannel="ydjfpay";
                	cardIdInput.setHint("移动积分券号");
				
                }
			    if(str.equals("联通积分券兑换")) {
                    payChannel = "ltjfpay";
                    cardIdInput.setHint("联通积分券号");
                    ydjfHelpText.setText("如何获取联通积分券号？");
			    }
				ydjfHelpText.setVisibility(View.VISIBLE);
				cardPswInput.setVisibility(View.GONE);
				ydjfPadText.setVisibility(View.GONE);
			}

			// If both extras are present, voucher routing wins, because onClick tests savedPayType
			// before isBankMode.
			String str2 = bundle.getString("yinxin");
			if (str2 != null) {
				titleText.setText(str2);
				balanceText.setVisibility(View.INVISIBLE);
				isBankMode = true;
			}
		}
	}

	final void openPayOverPage() {
		Intent intent = new Intent(this, PayOverActivity.class);
		intent.putExtra("orderOverType", orderOverType);
		intent.putExtra("orderFee", orderFee);
		startActivity(intent);
	}

	/**
	 * Verifies the voucher by posting its number as validNo together with the order amount in
	 * cents.
	 */
	private void verifyCard() {

		String url = AppConfig.UPLOAD_URL;

		AjaxParams params = new AjaxParams();
		params.put("ctype", "verify");
		params.put("phoneNo", "");
		params.put("validNo", cardNo);
		params.put("terminalId", "HS009508");
		params.put("staffCode", "1000");

		// Converts yuan to cents: "12.50" gives 1250, and Math.round turns 0.29 * 100 =
		// 28.999999999999996 into 29. A null or non-numeric fee throws.
		long cost_price = Math.round(Double.parseDouble(orderFee) * 100);

		params.put("money", String.valueOf(cost_price));

		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(url, params, new PaymentRequestCallback(this));

	}
	
	final void showDuplicateDialog() {
		showNetErrorDialog("请求失败", "请勿重复提交！返回我的订单查看结果", "取消");
		// The dialog button gets a PaymentClickListener that holds this activity.
		reloadButton.setOnClickListener(new PaymentClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shtBack:
			finish();
			break;
		case R.id.ydjf_what:
			Intent yd = new Intent(this,AboutYDJFActivity.class);
			// payChannel is used as both the extra key and its value, so the help screen receives,
			// for example, key "ltjfpay" with value "ltjfpay".
			if(payChannel.equals("ydjfpay")){
				yd.putExtra(payChannel, "ydjfpay");
			}
			if(payChannel.equals("ltjfpay")){
				yd.putExtra(payChannel, "ltjfpay");
			}
			startActivity(yd);
			
			break;
		case R.id.sht_pay_bt:
			cardNo = cardIdInput.getText().toString();
			cardPsw = cardPswInput.getText().toString();
			// An empty card number blocks every mode, while the password is required only outside
			// voucher mode.
			if (cardNo.equals("")) {
				Toast.makeText(BXSHTActivity.this, "卡号不能为空", Toast.LENGTH_SHORT).show();
			} else if (savedPayType == null && cardPsw.equals("")) { // 积分券支付不需要密码
				Toast.makeText(BXSHTActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// The dialog can be cancelled with Back but not by touching outside it.
				progressDialog = ProgressDialog.show(this, "", "正在支付,请稍候...", true, true, null);
				progressDialog.setCanceledOnTouchOutside(false);
				if (savedPayType == null) {// 不是积分券支付就进行北信商汇通支付
					if (isBankMode) {
						requestCardPay(orderNo, payId, "", "7", cardNo, cardPsw);
					} else {
						requestBxPay(payId, cardNo, cardPsw);
					}
				} else {// 积分券支付
					verifyCard();
				}

			}
			break;
		case R.id.shtyue:
			Intent intent = new Intent(this, BXSHTYEActivity.class);
			// The extra is added only in voucher mode, and BXSHTYEActivity hides its password
			// field when it receives extras.
			if (savedPayType != null && (savedPayType.equals("ydjfpay")||savedPayType.equals("ltjfpay"))) {
				intent.putExtra(payChannel, payChannel);
			}
			startActivity(intent);
			
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bxsht_pay);
		bindViews();
		setListeners();
		// readIntentExtras writes to the views, so it must run after bindViews.
		readIntentExtras();
	}
}

/*
 * Looks up a balance either for a card number with password or for a voucher number alone.
 * onCreate hides the password field and sets a channel title when extras arrive. The query button
 * checks the inputs, shows a progress dialog and posts one of two requests. parseJsonBalance and
 * parseXmlBalance each handle one response format: they fill balanceText through the shared
 * balance field and close the progress dialog.
 */
package com.velroza.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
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

public class BXSHTYEActivity extends BaseActivity2 implements View.OnClickListener {

	private EditText cardIdInput, cardPswInput;
	private ImageView backImage;
	private Button queryButton;
	private TextView titleText, balanceText;
	private String cardNo, cardPsw;
	private String balance = null;
	private String payType = null;
	private InputStream xmlInputStream = null;
	private String logTag = "BXSHTYEActivity";
	private ProgressDialog progressDialog = null;

	final void parseJsonBalance(String result) {
		try {
			// equals compares the JSON value with SUCCESS_STATUS as objects, so the value must
			// match the constant's type as well as its text.
			Object status = new JSONObject(result).get("status");
			Object info = new JSONObject(result).get("info");
				if (status.equals(AppConfig.SUCCESS_STATUS)) {
					// getString returns the nested data object as JSON text, which is then parsed
					// again to read balance.
					String data = new JSONObject(result).getString("data");
					balance = new JSONObject(data).getString("balance");
				balanceText.setText("可用余额：" + balance + " 元");
			} else {
				Toast.makeText(this, info.toString(), Toast.LENGTH_LONG).show();
				balanceText.setText("");
			}

			// Every path closes the dialog: here after either branch, and in the catch after a
			// parse failure.
			progressDialog.dismiss();

		} catch (JSONException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			balanceText.setText("");
			Toast.makeText(this, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	final void parseXmlBalance(String result) {
		try {
			xmlInputStream = new ByteArrayInputStream(result.getBytes("GBK"));
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(xmlInputStream, "GBK");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// balance is read before the id branch uses it, so remain_amt must appear
					// before id in the document to be shown.
					if ("remain_amt".equals(parser.getName())) {
						balance = parser.nextText();
					}
					if ("id".equals(parser.getName())) {
						String id = parser.nextText();
						Log.i(logTag, id);
						// Only an id equal to the string "3035" shows the balance. Any other id
						// clears the text and shows a card-not-found toast.
						if (id.equals("3035")) {
							balanceText.setText("可用余额：" + balance + " 元");
						} else {
							balanceText.setText("");
							Toast.makeText(BXSHTYEActivity.this, "您输入的卡密不存在！", Toast.LENGTH_SHORT).show();
						}
					}
					// This runs on every start tag, so the dialog closes at the first element,
					// before id is reached.
					progressDialog.cancel();
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			progressDialog.cancel();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			progressDialog.cancel();
		} catch (IOException e) {
			e.printStackTrace();
			progressDialog.cancel();
		}
	}

	final void queryBalanceByCard() {
		AjaxParams params = new AjaxParams();
		params.put("token", AppConfig.SIGN_KEY);
		params.put("c_no", cardNo);
		params.put("c_pwd", cardPsw);
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(AppConfig.HOST + "/bxBalance?", params, new BalanceQueryCallback(this));
	}

	/**
	 * Voucher query: only the number is sent, as validNo, with ctype "query" and no password.
	 */
	final void queryBalanceByValidNo() {
		
		String url = AppConfig.UPLOAD_URL;

		AjaxParams params = new AjaxParams();
		params.put("ctype", "query");
		params.put("validNo", cardNo);
		params.put("terminalId", "HS0095");
		params.put("staffCode", "1000");

		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(url, params, new BalanceDetailCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shtyeBack:
			finish();
			break;
		case R.id.sht_ye_bt:
			cardNo = cardIdInput.getText().toString();
			cardPsw = cardPswInput.getText().toString();
			if (cardNo.equals("")) {
				Toast.makeText(BXSHTYEActivity.this, "卡号不能为空", Toast.LENGTH_SHORT).show();
			} else if (payType == null && cardPsw.equals("")) { // 积分券查询不需要密码
				Toast.makeText(BXSHTYEActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				progressDialog = ProgressDialog.show(this, "", "正在查询,请稍候...", true, true, null);
				progressDialog.setCanceledOnTouchOutside(false);
				if (payType == null) {// 不是积分券就进行北信商汇通余额查询
					queryBalanceByCard();
				} else {// 积分券余额查询
					queryBalanceByValidNo();
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bxsht_yue);
		backImage = (ImageView) findViewById(R.id.shtyeBack);
		cardIdInput = (EditText) findViewById(R.id.shtyeId);
		cardPswInput = (EditText) findViewById(R.id.shtyePsw);
		queryButton = (Button) findViewById(R.id.sht_ye_bt);
		balanceText = (TextView) findViewById(R.id.yuetext);
		titleText =(TextView)findViewById(R.id.shtyetitle);
		backImage.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		
		//移动联通标题的改变
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			// The key is the current static payChannel, so the lookup finds the value that
			// BXSHTActivity put under that same key.
			payType=bundle.getString(BXSHTActivity.payChannel);
			if(payType.equals("ydjfpay")){
			titleText.setText("移动积分券余额");
			cardIdInput.setHint("移动积分券号");
			}
			if(payType.equals("ltjfpay")){
			titleText.setText("联通积分券余额");
			cardIdInput.setHint("联通积分券号");
			}	
		  // Any extras bundle hides the password field, whichever channel it names.
		  cardPswInput.setVisibility(View.GONE);
		}
	}

}

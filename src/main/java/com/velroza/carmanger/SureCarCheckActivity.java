/*
 * Confirms an inspection booking and submits it. The summary fields arrive as extras from
 * CarQuickCheckActivity and are shown in pairs. Pressing pay shows a progress dialog and reads the
 * stored user id; without one, the dialog is cancelled and the login screen opens. With an id,
 * postOrder posts every field with a SureCarCheckCallback. handleResponse parses the reply and
 * either stores payId and sum and sends message 0 to SureCarCheckPayHandler, or shows the error
 * and cancels the dialog.
 */
package com.velroza.carmanger;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.PhoneCZActivity;
import com.velroza.activity.R;
import com.velroza.config.AppConfig;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SureCarCheckActivity extends BaseActivity2 implements View.OnClickListener{

	private ImageView backButton;
	private TextView carTypeText, plateText, dateText, contactText;
	private Button payButton;
	
	String carType, carPrice, plate, engine, date, address, contactName, contactPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sure_car_check);
		backButton = (ImageView)findViewById(R.id.sureCheckBack);
		carTypeText = (TextView)findViewById(R.id.sureCarTypeTextView);
		plateText = (TextView)findViewById(R.id.surePlateTextView);
		dateText = (TextView)findViewById(R.id.sureDateTextView);
		contactText = (TextView)findViewById(R.id.sureContactTextView);
		payButton = (Button)findViewById(R.id.sure_car_pay);
		
		// The keys match those set by CarQuickCheckActivity; a missing key yields null, which is
		// shown as "null" in the summary.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			plate = extras.getString("plate");
			engine = extras.getString("engine");
			date = extras.getString("date");
			address = extras.getString("address");
			contactName = extras.getString("name");
			contactPhone = extras.getString("phone");
			carType = extras.getString("cartype");
			carPrice = extras.getString("carprice");
			
			carTypeText.setText(carType + "," + carPrice);
			plateText.setText(plate + "," + engine);
			dateText.setText(date + "," + address);
			contactText.setText(contactName + "：" + contactPhone);
		}
		
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sureCheckBack:
			finish();
			break;
		case R.id.sure_car_pay:
			// The dialog can be cancelled with back but not by touching outside, so a stray tap
			// cannot hide the submit progress.
			progressDialog = ProgressDialog.show(SureCarCheckActivity.this, "", "正在提交，请稍后", true, true, null);
			progressDialog.setCanceledOnTouchOutside(false);
			SharedPreferences prefs = getSharedPreferences(LoginActivity.prefsName, Context.MODE_PRIVATE);
			// The id comes from the login preferences; when none is stored, the login screen opens
			// with the phoneCzTag extra and no order is posted.
			uid = prefs.getString(LoginActivity.uniqueIdKey, null);
			if(uid != null)
				postOrder(uid, engine, plate, date, address, contactName, contactPhone, carType, carPrice);
			else {
				progressDialog.cancel();
				Intent intent = new Intent(SureCarCheckActivity.this, LoginActivity.class);
				intent.putExtra(PhoneCZActivity.phoneCzTag, PhoneCZActivity.phoneCzTag);
	        	startActivity(intent);
	        	break;
			}
			break;
		default:
			break;
		}
	}
	
	ProgressDialog progressDialog = null;
	/**
	 * Built with this activity, so handling message 0 can reach payId and sum.
	 */
	Handler handler = new SureCarCheckPayHandler(this);
	String uid, payId, sum;
	/**
	 * 提交车检预约订单
	 */
	final void postOrder(String uid,String engineno,String carno,String time,String place,String linkman,String linetel,
					String cartype,String carprice) {
		// Every booking field goes out as a form parameter, with "a" naming the carOrder action
		// and the app's signing key as token.
		String url = AppConfig.BASE_URL_PREFIX;
		AjaxParams params = new AjaxParams();
		params.put("a", "carOrder");
		params.put("token", AppConfig.SIGN_KEY);
		params.put("uid", uid);
		params.put("motorNo", engineno);
		params.put("carNo", carno);
		params.put("time", time);
		params.put("place", place);
		params.put("linkMan", linkman);
		params.put("linkTel", linetel);
		params.put("cartype", cartype);
		params.put("carprice", carprice);
		FinalHttp fh = new FinalHttp();
		fh.post(url, params, new SureCarCheckCallback(this));
	}
	final void handleResponse(String response) {
		try {
			// status keeps its raw JSON type and is compared with equals, so it matches only if
			// the type as well as the value equals AppConfig.SUCCESS_CODE.
			Object status = new JSONObject(response).get("status");
			// info is read before status is checked, so a reply without "info" fails parsing even
			// when it reports success.
			String info = new JSONObject(response).getString("info");
			if (status.equals(AppConfig.SUCCESS_CODE)) {
				String data=new JSONObject(response).getString("data");
				 // payId and sum are stored before the message is sent, so whatever handles
				 // message 0 reads the new values.
				 payId= new JSONObject(data).getString("payid");
				 sum=new JSONObject(data).getString("sum");
				 handler.sendEmptyMessage(0);
			}else{
				Toast.makeText(SureCarCheckActivity.this, info, Toast.LENGTH_SHORT).show();
				progressDialog.cancel();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(SureCarCheckActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
			progressDialog.cancel();
		}
	}
}

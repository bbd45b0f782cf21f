/*
 * First screen of the digital TV flow: the user enters an IC card number, it is queried over HTTP,
 * and on success the card holder details go to DigitalTvDetailActivity. Submit shows
 * progressDialog and calls queryCard. QueryCallback passes the body to handleQueryResult, which
 * stores the fields and posts a message to DigitalTvHandler, and that handler opens the detail
 * screen. Each outcome of the request (success, rejected card, parse error, network failure)
 * cancels progressDialog, so it must be non-null before queryCard runs.
 */
package com.velroza.digitaltv;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.R;
import com.velroza.config.AppConfig;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalTvActivity extends BaseActivity2 implements OnClickListener{

	private ImageView backButton;
	private EditText cardNumberInput;
	private Button submitButton;
	String cardNumber;
	String userName;
	String address;
	String regList;
	String inputCardNo;
	ProgressDialog progressDialog=null;
	/**
	 * Set to the newest instance in onCreate; DetailHandler uses it to finish this screen once
	 * payment starts.
	 */
	public static BaseActivity2 current;
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that
	 * constructs the activity.
	 */
	Handler handler=new DigitalTvHandler(this);
	
	final void queryCard(String cardNo)
	{
		// The card number goes into the query string exactly as typed; the response is delivered
		// to QueryCallback.
		String url=AppConfig.TOKEN_QUERY+"a=query&digitalTvId="+cardNo;
		FinalHttp fh=new FinalHttp();
		
		fh.get(url, new QueryCallback(this));
	}
	
	
	/**
	 * Each field is read from a freshly parsed object. A missing key throws JSONException, which
	 * closes the dialog and shows a toast, so no message reaches the handler.
	 */
	final void handleQueryResult(String resp)
	{
		try {
			// The whole response is parsed again for each read, and the "data" value is taken as
			// text and parsed again to read number, uname, address and rglist.
			if (new JSONObject(resp).get("status").equals(AppConfig.SUCCESS_STATUS)) {
				String jdata=new JSONObject(resp).getString("data");
				cardNumber=new JSONObject(jdata).getString("number");
				userName=new JSONObject(jdata).getString("uname");
				address=new JSONObject(jdata).getString("address");
				regList=new JSONObject(jdata).getString("rglist");
				// DigitalTvHandler does not check msg.what, so any message opens the detail
				// screen.
				handler.sendEmptyMessage(0);
			}
			else {
				Toast.makeText(this, "电视IC卡号不存在，请重新输入", Toast.LENGTH_SHORT).show();
				progressDialog.cancel();
			}			
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
			progressDialog.cancel();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:
			this.finish();
			break;
		case R.id.tv_submit:
			// Stored in a field so QueryRetryListener can repeat the query with the same number.
			inputCardNo=cardNumberInput.getText().toString();
			if(!TextUtils.isEmpty(inputCardNo))
			{
				// The back key can cancel the dialog, but a touch outside it cannot.
				progressDialog=ProgressDialog.show(this, "", "正在提交，请稍后", true, true, null);
				progressDialog.setCanceledOnTouchOutside(false);
				queryCard(inputCardNo);
			}
			else {
				Toast.makeText(this, "IC卡号不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_digital_tv);
		backButton=(ImageView) findViewById(R.id.tvBack);
		cardNumberInput=(EditText) findViewById(R.id.tvCardNotextView);
		submitButton=(Button) findViewById(R.id.tv_submit);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Keeps the static reference up to date for DetailHandler.
		current=this;
	}
}

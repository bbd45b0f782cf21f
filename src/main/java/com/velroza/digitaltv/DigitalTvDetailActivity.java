/*
 * Second screen of the flow: it shows the card holder details passed in the intent, lists the
 * registered packages, loads and picks a combo, and submits an order. Combos are fetched through
 * loadOrderConfirm, OrderConfirmCallback and handleComboList into the static comboList.
 * DetailHandler message 0 then opens the picker, and its result sets selectedPos. Submitting needs
 * a picked combo and a stored user id. The order goes through submitOrder, OrderSubmitCallback and
 * handleOrderResult, which stores payId and payAmount, and message 1 moves on to payment.
 */
package com.velroza.digitaltv;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.adapter.TvDialogAdapter;
import com.velroza.activity.BaseActivity2;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.PhoneCZActivity;
import com.velroza.activity.R;
import com.velroza.beans.TVBean;
import com.velroza.config.AppConfig;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DigitalTvDetailActivity extends BaseActivity2 implements OnClickListener{
	
	private ImageView backButton;
	private Button submitButton;
	private TextView cardNoView;
	private TextView unameView;
	private TextView addressView;
	private TextView comboView;
	private LinearLayout queryLayout;
	private LinearLayout comboLayout;
	/**
	 * Raw JSON array text from the query screen's rglist extra; it is parsed each time the details
	 * row is tapped.
	 */
	private String detailText=null;
	/**
	 * Index into comboList taken from the picker result. It is -1 until a combo is chosen, and
	 * comboSelected gates the submit path that reads it.
	 */
	int selectedPos;
	ProgressDialog progressDialog=null;
	private boolean comboSelected=false;
	String cardNo;
	Handler handler=new DetailHandler(this);
	String payId;
	String payAmount;
	String userId;
	/**
	 * Static, so every instance shares it. Each onCreate resets it to empty, handleComboList fills
	 * it, and OrderSubmitRetryListener reads it.
	 */
	public static ArrayList<TVBean> comboList;
	private ArrayList<TVBean> detailList;
	
	/**
	 * Builds a new detailList from a JSON array of objects with gname, gprice, starttime and
	 * endtime. A parse error stops the loop but keeps the beans already added, and the dialog then
	 * shows that shorter list.
	 */
	private void parseDetailList(String text)
	{
		detailList=new ArrayList<TVBean>();
		try {
			JSONArray array=new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object=(JSONObject) array.opt(i);
				TVBean bean=new TVBean();
				bean.setgname(object.getString("gname"));
				bean.setgprice(object.getString("gprice"));
				bean.setstarttime(object.getString("starttime"));
				bean.setendtime(object.getString("endtime"));
				detailList.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts the order as form parameters and sends the response to OrderSubmitCallback. Every
	 * outcome cancels progressDialog, so it must be non-null beforehand.
	 */
	final void submitOrder(String uid,String gno,String digitalTvId)
	{
		String url=AppConfig.BASE_URL_PREFIX;
		AjaxParams params=new AjaxParams();
		params.put("a", "orderQuery");
		params.put("token", AppConfig.SIGN_KEY);
		params.put("uid", uid);
		params.put("gno", gno);
		params.put("digitalTvId", digitalTvId);
		FinalHttp fh=new FinalHttp();
		fh.post(url,params,new OrderSubmitCallback(this));
	}
	
	/**
	 * Fetches the combos for the card. The loading dialog is dismissed later by DetailHandler,
	 * handleComboList or OrderConfirmCallback.
	 */
	final void loadOrderConfirm(String digitalTvId)
	{
		String url=AppConfig.TOKEN_QUERY+"a=orderConfirm&digitalTvId="+digitalTvId;
		FinalHttp fHttp=new FinalHttp();
		fHttp.get(url,new OrderConfirmCallback(this));
	}
	
	final void handleComboList(String resp)
	{
		try {
			// On success each gno, gname and gprice entry is appended without clearing the list
			// first. onClick only starts this request while comboList is empty, and a network
			// failure adds nothing, so entries are not doubled.
			if (new JSONObject(resp).get("status").equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray array=new JSONObject(resp).getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object=(JSONObject) array.opt(i);
					TVBean bean=new TVBean();
					bean.setgno(object.getString("gno"));
					bean.setgname(object.getString("gname"));
					bean.setgprice(object.getString("gprice"));
					comboList.add(bean);
				}
				handler.sendEmptyMessage(0);
			}
			else {
				Toast.makeText(this, "亲~您的网络不给力哦", Toast.LENGTH_SHORT).show();
				dismissLoadingDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			dismissLoadingDialog();
		}
	}
	
	final void handleOrderResult(String resp)
	{
		try {
			// info is read before the branch, so a response without "info" ends in the catch even
			// when status is success.
			Object status=new JSONObject(resp).get("status");
			String info=new JSONObject(resp).getString("info");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				// The "data" value is reparsed as an object for payid and sum; message 1 then
				// starts payment with them.
				String jdata=new JSONObject(resp).getString("data");
				payId=new JSONObject(jdata).getString("payid");
				payAmount=new JSONObject(jdata).getString("sum");
				handler.sendEmptyMessage(1);
			}
			else {
				Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
				progressDialog.cancel();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			progressDialog.cancel();
		}
	}
	
	/**
	 * Sizes the dialog to 90% of the screen width and 70% of its height. The header columns split
	 * that width less 20 px into 3/10, 1/5 and 1/2, and TvDialogAdapter gets the same width. For
	 * example, a 720 px wide screen gives aValue 648-20=628, so the columns are 188, 125 and 314.
	 */
	private void showComboDialog()
	{
		Dialog dialog=new Dialog(this, R.style.selDialogStyle);
		dialog.setContentView(R.layout.tv_dialog);
		LayoutParams params=dialog.getWindow().getAttributes();
		params.width=(int)(screenWidth*0.9);
		params.height=(int)(screenHeight*0.7);
		params.dimAmount=(float)0.3;
		int aValue=(int)(screenWidth*0.9)-20;
		TextView tv1=(TextView)dialog.findViewById(R.id.tv_taocan);
		TextView tv2=(TextView)dialog.findViewById(R.id.tv_price);
		TextView tv3=(TextView)dialog.findViewById(R.id.tv_shixian);
		tv1.setLayoutParams(new LinearLayout.LayoutParams(aValue*3/10, LayoutParams.WRAP_CONTENT));
		tv2.setLayoutParams(new LinearLayout.LayoutParams(aValue/5, LayoutParams.WRAP_CONTENT));
		tv3.setLayoutParams(new LinearLayout.LayoutParams(aValue/2, LayoutParams.WRAP_CONTENT));
		ImageView closeDialog=(ImageView) dialog.findViewById(R.id.closeDialog);
		closeDialog.setOnClickListener(new DialogCloseListener(this, dialog));
		ListView lv=(ListView) dialog.findViewById(R.id.tvListView);
		lv.setAdapter(new TvDialogAdapter(this, detailList, aValue));
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the picker started by DetailHandler. Null data leaves the previous
		// selection unchanged, and a missing POS extra reads as 0, the first combo.
		if((requestCode==0)&&(data!=null))
		{
			Bundle b=data.getExtras();
			selectedPos=b.getInt("POS");
			comboView.setText(comboList.get(selectedPos).getgname());
			comboSelected=true;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvDetailBack:
			this.finish();
			break;
		case R.id.chakan:
			parseDetailList(detailText);
			showComboDialog();
			break;
		case R.id.kexuantaocan:
			// An empty list means no combos have been fetched on this screen yet, so they are
			// loaded first; otherwise the picker opens at once with the cached list.
			if(comboList.isEmpty())
			{
				showLoadingDialog("");
				loadOrderConfirm(cardNo);
			}
			else {
				handler.sendEmptyMessage(0);
			}
			break;
		case R.id.tv_detail_submit:
			if(comboSelected)
			{
				// No stored user id opens LoginActivity and nothing is submitted; with an id, the
				// order is posted for the combo at selectedPos.
				SharedPreferences sp=getSharedPreferences(LoginActivity.prefsName, Context.MODE_PRIVATE);
				userId=sp.getString(LoginActivity.uniqueIdKey, null);
				if(userId==null)
				{
					Intent intent=new Intent(this,LoginActivity.class);
					intent.putExtra(PhoneCZActivity.phoneCzTag, PhoneCZActivity.phoneCzTag);
					startActivity(intent);
				}
				else {
					progressDialog=ProgressDialog.show(this, "", "正在提交，请稍后", true, true, null);
					progressDialog.setCanceledOnTouchOutside(false);
					submitOrder(userId,comboList.get(selectedPos).getgno(),cardNo);
				}				
			}
			else {
				Toast.makeText(this, "请选择套餐", Toast.LENGTH_SHORT).show();
				comboLayout.setPressed(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_digital_tv_detail);
		// -1 marks that no combo has been picked yet.
		selectedPos=-1;
		backButton=(ImageView) findViewById(R.id.tvDetailBack);
		submitButton=(Button) findViewById(R.id.tv_detail_submit);
		cardNoView=(TextView) findViewById(R.id.tvCardNo);
		unameView=(TextView) findViewById(R.id.tvUname);
		addressView=(TextView) findViewById(R.id.tvUaddress);
		queryLayout=(LinearLayout) findViewById(R.id.chakan);
		comboLayout=(LinearLayout) findViewById(R.id.kexuantaocan);
		comboView=(TextView) findViewById(R.id.tv_kexuancaotan);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		queryLayout.setOnClickListener(this);
		comboLayout.setOnClickListener(this);
		// These extras come from DigitalTvHandler; without them cardNo and detailText stay null.
		Bundle b=getIntent().getExtras();
		if(b!=null)
		{
			cardNo=b.getString("tv_cardno");
			cardNoView.setText(cardNo);
			unameView.setText(b.getString("tv_uname"));
			addressView.setText(b.getString("tv_uaddress"));
			detailText=b.getString("tv_udetail");
		}
		// Resetting here means each new detail screen fetches its combos again on the first tap.
		comboList=new ArrayList<TVBean>();
	}
}

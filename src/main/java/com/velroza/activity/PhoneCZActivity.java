/*
 * Tops up a phone number with one of eight fixed amounts; the number is typed or picked from
 * contacts. Amount selection is shared state: initAmounts builds the list, onCreate copies the
 * first value into selectedAmount, and the grid listener moves the selection flag and the value
 * together. The charge button resolves userId once, then requestPayTel sends the GET request.
 * handleResponse stores payInfo, sum and payId in fields and posts the status to handler, which
 * reads those fields back to open OnlinePayActivity or show a failure toast.
 */
package com.velroza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.R;
import com.velroza.adapter.RechargeValueAdapter;
import com.velroza.beans.ChongZhiBean;
import com.velroza.config.AppConfig;
import com.velroza.ui.main.UserActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone top-up page. The user picks one of the fixed amounts and sends a payTel request. If the
 * server returns status "1", OnlinePayActivity opens with the returned sum and pay id.
 */
public class PhoneCZActivity extends BaseActivity2  {
    private ImageView backImage;
    private ImageView userImage;
    private Button chargeButton;
    private GridView amountGrid;
    
    EditText phoneEdit;
    RechargeValueAdapter amountAdapter;
    ArrayList<ChongZhiBean> amounts;
    String      userId=null;
    /**
     * sum and payId are filled only by a status "1" response. secondTel is concatenated into the
     * request URL as tel2.
     */
    String     sum,payId,secondTel;
    /**
     * Holds the chosen amount as a decimal string, for example "100" after tapping the fifth cell.
     * It is sent unchanged as the money parameter.
     */
    String     selectedAmount=null;
    String     payInfo;
    ProgressDialog  progressDialog=null;
   
    
    public static  String   phoneCzTag="phoneCZ";
    /**
     * Set to the instance in onCreate, so it refers to the most recently created page.
     */
    public static BaseActivity2 currentActivity;
    
    
    
    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep the
     * activity reachable.
     */
    final  static  class PhoneCZHandler extends Handler{
    	WeakReference<PhoneCZActivity>    activityReference;
    	PhoneCZHandler(PhoneCZActivity     activity){
    		activityReference=new WeakReference<PhoneCZActivity>(activity);
    	}
    	@Override
		public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		final PhoneCZActivity ctxInstance=activityReference.get();
    		switch (msg.what) {
			case 1:
				String status=(String)msg.obj;
				// On status "1", the payment page gets payInfo as payFormInfo and payId parsed as
				// an int. Integer.valueOf throws NumberFormatException if payid is not a whole
				// number. Only the failure branch dismisses progressDialog.
				if(status.equals("1"))
				{
					Intent     intent=new Intent(ctxInstance,OnlinePayActivity.class);
				    Bundle    bundle=new Bundle();
				    bundle.putString("payFormInfo", ctxInstance.payInfo);
				    bundle.putInt("orderid", Integer.valueOf(ctxInstance.payId));
				    intent.putExtras(bundle);
				    ctxInstance.startActivity(intent);
				}
				else
				{
					if(ctxInstance.progressDialog!=null)
					{
						ctxInstance.progressDialog.dismiss();
					}
					Toast.makeText(ctxInstance, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
    	}
    }
    
    
    
    final class PhoneCZClickListener implements OnClickListener{
    	PhoneCZClickListener(){
    		
    	}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.phone_cz_Back:
				finish();
				break;
			case R.id.cz_phone_user:
				 // Contact picking uses request code 1, and the chosen row arrives in
				 // onActivityResult.
				 Intent intent= new Intent(Intent.ACTION_PICK,
				           ContactsContract.CommonDataKinds.Phone.CONTENT_URI);  
				startActivityForResult(intent, 1);
			case R.id.liji_cz_bt:
					// userId is looked up once and cached. getUserInfo is tried first; if it
					// throws, the static UserActivity.userId is used instead.
					if(userId==null)
					{
					    try
					    {
					    	userId=getUserInfo().getUserId();
					    }
					    catch(Exception ex)
					    {
					    	userId=UserActivity.userId;
					    }
					}
					// An empty id sends no request and shows nothing.
					if(!userId.equals(""))
					{
						requestPayTel(phoneEdit.getText().toString(), selectedAmount);
					}
				break;
			}
		}
    }
    
    
    
    final class PhoneCZItemClickListener implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			 ChongZhiBean  bean;
			 // Clears every flag before setting the tapped one, so only one amount stays selected.
			 // notifyDataSetChanged then redraws the cells from those flags, and the tapped cell's
			 // text is recolored at once. Tapping position 4, for example, sets selectedAmount to
			 // "100".
			 for(int i=0;i<amounts.size();i++)
			 {
				 bean=amounts.get(i);
				 bean.setIsSelect(false);
			 }
			 LinearLayout  linearLayout=(LinearLayout)view;
			 TextView     priceText=(TextView)linearLayout.findViewById(R.id.payvalueText);
			 priceText.setTextColor(Color.RED);
			 priceText.setBackgroundResource(R.drawable.czbutton_select);
			 ChongZhiBean  selected=amounts.get(position);
			 selected.setIsSelect(true);
			 selectedAmount=String.valueOf(selected.getPayValue());
			 amountAdapter.notifyDataSetChanged();
		}
    	
    }
    
    final  class PhoneCZCallBack extends AjaxCallBack<String>{

		@Override
		public void onFailure(Throwable t, String strMsg) {
			// A network failure closes the dialog if one exists and shows a toast. Nothing is
			// retried.
			if(progressDialog!=null)
			{
				progressDialog.dismiss();
			}
			Toast.makeText(PhoneCZActivity.this, "亲~您的网络不给力哦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String t) {
			handleResponse(t);
		}
    	
    }
    
    
    
    @Override
    public   boolean dispatchTouchEvent(MotionEvent ev) {
    	// Every ACTION_MOVE is consumed here and never dispatched, so no child view receives move
    	// events. All other actions pass through normally.
    	if(ev.getAction()==MotionEvent.ACTION_MOVE)
    	{
    	    return  true;
    	}
    	else
    	return super.dispatchTouchEvent(ev);
    }  
    @Override  
    //查看联系人并获取联系人的内容  
    protected void onActivityResult(int requestCode, int resultCode,  
            Intent data) {  
        // Only RESULT_CANCELED returns early; any other result code goes on to read
        // data.getData().
        if(resultCode==Activity.RESULT_CANCELED){  
            return;
            } else {  
                Uri uri=data.getData();  
                String name="null";
                String phoneNumber="null";  
                ContentResolver reContentResolver = getContentResolver();  
                Cursor cursor=reContentResolver.query(uri, null, null, null, null);  
                // For each picked contact row, the phones whose contact_id matches the row's _ID
                // are queried. Each number found is written into phoneEdit in turn, so the last
                // one read is what remains.
                while (cursor.moveToNext()) {  
                    //取得联系人名字  
                    int nameFieldColumnIndex=cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);  
                    name=cursor.getString(nameFieldColumnIndex);  
                    //取得电话号码(可能存在多个号码)  
                    int hasNumber=cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);  
                    cursor.getString(hasNumber);  
                        String id=cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));  
                        Cursor phones=reContentResolver.query(
                        		ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                        		null, 
                        		"contact_id="+id, 
                        		null, 
                        		null);  
                        while (phones.moveToNext()) {  
                            phoneNumber=phones.getString(phones.getColumnIndex(
                            		ContactsContract.CommonDataKinds.Phone.NUMBER));  
                            // A leading +86 is stripped; for example, "+86" followed by eleven
                            // digits leaves just the eleven digits.
                            if(phoneNumber.startsWith("+86")){
                                phoneNumber=phoneNumber.substring(3);
                            }
                            
                            phoneEdit.setText(phoneNumber);
                        }  
                        // Each inner cursor is closed per contact row, and the outer one after the
                        // loop.
                        phones.close();
                }  
                cursor.close();  
            }  
    }				
    
    
    final void requestPayTel(String tel1,String amount){
		// The query carries the action payTel, uid, both numbers and the amount. The response goes
		// to a PhoneCZCallBack built with this activity.
		String url=AppConfig.TOKEN_QUERY+"a="+"payTel"+"&uid="+userId
		   +"&tel1="+tel1+"&tel2="+secondTel+"&money="+amount;
	    FinalHttp  finalHttp=new FinalHttp();
	    finalHttp.get(url, new com.velroza.activity.PhoneCZCallBack(this));
	}
    final  void handleResponse(String resp){
		try {
			// Status and info are read from every response, but data with sum and payid only when
			// status is "1". A missing key lands in the catch, which posts a failure status.
			String status=	new JSONObject(resp).getString("status");
			// info is read on every response and kept as payInfo, which the handler forwards as
			// payFormInfo.
			payInfo=new JSONObject(resp).getString("info").toString();
			if(status.equals("1"))
			{
				JSONObject   jsonObject=(JSONObject)new JSONObject(resp).get("data");
				
				sum=jsonObject.getString("sum");
				payId=jsonObject.getString("payid");
			}
			// what 1 is the only case the handler switches on. obj carries the status string that
			// picks success or failure.
			Message  msg=new Message();
			msg.what=1;
			msg.obj=status;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			Message  msg=new Message();
			msg.what=1;
			msg.obj="0";
			handler.sendMessage(msg);
		}
	}
    
    /**
     * Eight fixed amounts from 10 to 500; only the first starts selected, matching selectedAmount in
     * onCreate.
     */
    private void  initAmounts(){
    	amounts=new ArrayList<ChongZhiBean>();
    	ChongZhiBean  bean=new ChongZhiBean();
    	bean.setIsSelect(true);
    	bean.setPayValue(10);
    	amounts.add(bean);
    	bean=new ChongZhiBean();
    	bean.setIsSelect(false);
    	bean.setPayValue(20);
    	amounts.add(bean);
    	bean=new ChongZhiBean();
    	bean.setIsSelect(false);
    	bean.setPayValue(30);
    	amounts.add(bean);
    	bean=new ChongZhiBean();
    	bean.setIsSelect(false);
    	bean.setPayValue(50);
    	amounts.add(bean);
    	bean=new ChongZhiBean();
    	bean.setIsSelect(false);
    	bean.setPayValue(100);
    	amounts.add(bean);
    	bean=new ChongZhiBean();
    	bean.setIsSelect(false);
    	bean.setPayValue(200);
    	amounts.add(bean);
    	bean=new ChongZhiBean();
    	bean.setIsSelect(false);
    	bean.setPayValue(300);
    	amounts.add(bean);
    	bean=new ChongZhiBean();
    	bean.setIsSelect(false);
    	bean.setPayValue(500);
    	amounts.add(bean);
    }
    
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_cz);
        
        backImage=(ImageView)findViewById(R.id.phone_cz_Back);
        userImage=(ImageView)findViewById(R.id.cz_phone_user);
        phoneEdit=(EditText)findViewById(R.id.cz_phone_no);
        chargeButton=(Button)findViewById(R.id.liji_cz_bt);
        amountGrid=(GridView)findViewById(R.id.czGridView);
        // A transparent selector hides the grid's default press highlight; the item layout shows
        // the selection instead.
        amountGrid.setSelector(new ColorDrawable(0));
        backImage.setOnClickListener(clickListener);
        userImage.setOnClickListener(clickListener);
        chargeButton.setOnClickListener(clickListener);
        
        initAmounts();
        // Must follow initAmounts. It copies the first amount, "10", so a charge without any tap
        // uses it.
        selectedAmount=String.valueOf(amounts.get(0).getPayValue());
        amountAdapter=new RechargeValueAdapter(this, amounts);
        amountGrid.setAdapter(amountAdapter);
        amountGrid.setOnItemClickListener(new PhoneCZItemClickListener());
        currentActivity=this;
    }
    
    
    /**
     * handler and clickListener are built at field initialization, before onCreate runs, and each
     * receives this activity.
     */
    Handler   handler=new com.velroza.activity.PhoneCZHandler(this);
    OnClickListener  clickListener=new com.velroza.activity.PhoneCZClickListener(this);

}

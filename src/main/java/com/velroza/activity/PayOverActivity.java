/*
 * Shows the end-of-payment page for a paid order, a recharge or an exchange. onCreate reads
 * orderFee and orderOverType from the intent extras, and the type chooses the title, the notice
 * text and which views are shown. A type outside the listed cases falls back to the static
 * OrderDetailActivity.orderStatus string. overType stays in a field because onClick needs it later
 * to decide whether the finish link only closes the page or also opens the order list.
 */
package com.velroza.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.R;
import com.velroza.myselfview.CallPhoneDialog;
import com.velroza.ui.MainActivity;
import com.velroza.ui.OrderDetailActivity;
import com.velroza.ui.OrderListActivity;
import com.velroza.ui.main.UserActivity;

public class PayOverActivity extends BaseActivity2 implements View.OnClickListener{

	private TextView payovreTv;
	private TextView payovrePrice,payovreNotice;
	private TextView kefuphone;
	private TextView payovreType,orderDetailTitle;
	private int overType;
	private Button  lookTheOrder;
	private Button  callDaijiabtn;
	private LinearLayout callDaijiaLay;
	/**
	 * Opens the order list filtered to all statuses, after calling MainActivity.selectPage(3).
	 * Callers then finish this page so it leaves the back stack.
	 */
	private void returnToOrderList(){
		Intent i=new Intent(this,OrderListActivity.class);
		i.putExtra(UserActivity.statusKey, UserActivity.allStatus);
        MainActivity.selectPage(3);
		startActivity(i);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		   case R.id.payOvreTv:
			   // Type 10 is the recharge result, whose lookTheOrder button is hidden in onCreate.
			   // Its finish link only closes the page, while every other type goes through the
			   // order list.
			   if(overType==10)
			   {
				   finish();	
			   }else
			   {
			     returnToOrderList();
			     finish();
			   }
			   break;
		   case R.id.kefuphone:
			    // The two call entries differ only in the number string given to CallPhoneDialog.
			    new CallPhoneDialog(this, R.style.MyDialog,"4001234567").show();
			   break;
		   case R.id.call_daijia_kefu:
			   new CallPhoneDialog(this,R.style.MyDialog,"400-123-4567").show();
				   
			   break;
	    	// This button leads to the order list whatever its label, including the text set for
	    	// type 4.
	    	case R.id.lookTheOrder:
	    		returnToOrderList();
			    finish();
	    		break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_over);
		orderDetailTitle=(TextView)findViewById2(R.id.orderDetailTitle);
		payovreType=(TextView)findViewById(R.id.payOvretype);
		payovreTv=(TextView)findViewById(R.id.payOvreTv);
		payovrePrice=(TextView)findViewById(R.id.payovreprice);
		payovreNotice=(TextView)findViewById(R.id.payovrenotice);
		lookTheOrder=(Button)findViewById(R.id.lookTheOrder);
		callDaijiabtn=(Button)findViewById(R.id.call_daijia_kefu);
		callDaijiaLay=(LinearLayout)findViewById(R.id.call_daijia_layout);
		kefuphone=(TextView)findViewById(R.id.kefuphone);
		// kefuphone starts GONE, and no branch below makes it visible. The type-2 and status-6
		// branches only attach its click listener.
		kefuphone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		kefuphone.setVisibility(View.GONE);
		payovreTv.setOnClickListener(this);
		lookTheOrder.setOnClickListener(this);
		callDaijiabtn.setOnClickListener(this);
		Bundle extras=getIntent().getExtras();
		if(extras!=null)
		{
			String orderFee=extras.getString("orderFee");
			payovrePrice.setText("支付金额：￥"+orderFee);
			// Bundle.getInt returns 0 when the key is missing, so an intent without orderOverType
			// takes case 0 and only hides the notice.
			overType=extras.getInt("orderOverType");
			// the order-over type picks the texts and views shown on this page
			switch (overType) {
			case 10:
				orderDetailTitle.setText("充值成功");
				payovreType.setText("此订单已充值成功");
				payovreNotice.setVisibility(View.GONE);
				lookTheOrder.setVisibility(View.GONE);
				break;
			case 3:
				  payovrePrice.setVisibility(View.GONE);
				  payovreType.setText("礼券兑换成功");
				  payovreNotice.setText("感谢您对示例商城的支持！");
				  break;
			case 4:
				  payovrePrice.setVisibility(View.GONE);
				  payovreType.setText("积分兑换成功");
				  payovreNotice.setText("感谢您对示例商城的支持！");
				  lookTheOrder.setText("返回积分商城");
				  break;
			case 1:
				  payovreNotice.setText("请保持电话畅通，稍后会有工作人员与您联系！");
				  break;
			case 2:
				    payovreNotice.setText("赶快拨打电话享受代驾吧！");
					kefuphone.setVisibility(View.GONE);
					callDaijiaLay.setVisibility(View.VISIBLE);
					kefuphone.setOnClickListener(this);
				 break;
			case 0:
					payovreNotice.setVisibility(View.GONE);
				break;
			case 9:
				payovreNotice.setText("一个工作日内会有工作人员与您联系，请保持电话畅通!");
				  break;
			default:
				// Any other type reads the status kept statically by OrderDetailActivity. A null
				// status leaves the layout defaults untouched. For example, type 7 with status "5"
				// shows the call-back notice.
				if(OrderDetailActivity.orderStatus!=null)
				{
					if(OrderDetailActivity.orderStatus.equals("1")||OrderDetailActivity.orderStatus.equals("3")||OrderDetailActivity.orderStatus.equals("4"))
					{
						
						payovreNotice.setVisibility(View.GONE);
						
					}
					if( OrderDetailActivity.orderStatus.equals("5"))
					{
						payovreNotice.setText("请保持电话畅通，稍后会有工作人员与您联系！");
					}
					if( OrderDetailActivity.orderStatus.equals("6"))
					{
						payovreNotice.setText("赶快拨打电话享受代驾吧！");
						kefuphone.setVisibility(View.GONE);
						callDaijiaLay.setVisibility(View.VISIBLE);
							kefuphone.setOnClickListener(this);
					}
				}
				break;
			}
		}
	}
}

/*
 * Handler owned by DigitalTvDetailActivity that turns empty messages into screen changes. Message
 * 0 opens the combo picker, and message 1 opens online payment after an order has been created. It
 * reads the activity's package-visible fields selectedPos, payAmount and payId, so these must be
 * set before the matching message is sent.
 */
package com.velroza.digitaltv;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velroza.activity.OnlinePayActivity;
import com.velroza.activity.PayOffActivity;
import com.velroza.activity.PhoneCZActivity;
import com.velroza.carmanger.CarTypeListActivity;

class DetailHandler extends Handler 
{
	final DigitalTvDetailActivity activity;
	
	DetailHandler(DigitalTvDetailActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		case 0:
			// Request code 0 is the one onActivityResult checks before it reads back the chosen
			// position.
			intent=new Intent(activity, CarTypeListActivity.class);
			intent.putExtra("from", 2);
			intent.putExtra("pos", activity.selectedPos);
			activity.startActivityForResult(intent, 0);
			activity.dismissLoadingDialog();
			break;
		case 1:
			intent=new Intent(activity, OnlinePayActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra(PayOffActivity.ORDER_FEE_KEY, activity.payAmount);
			intent.putExtra(PayOffActivity.ORDER_ID_KEY, activity.payId);
			intent.putExtra(PhoneCZActivity.phoneCzTag, PhoneCZActivity.phoneCzTag);
			activity.startActivity(intent);
			activity.progressDialog.cancel();
			// Finishes both the card query screen, reached through its static field, and this
			// detail screen, so neither stays under the payment screen.
			DigitalTvActivity.current.finish();
			activity.finish();
			break;
		default:
			break;
		}
	}
}

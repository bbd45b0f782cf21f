/*
 * Handler of DigitalTvActivity that, for any message, opens DigitalTvDetailActivity with the card
 * fields that handleQueryResult stored, then cancels the progress dialog. The extra keys match the
 * ones DigitalTvDetailActivity reads in onCreate.
 */
package com.velroza.digitaltv;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class DigitalTvHandler extends Handler {

	final DigitalTvActivity activity;
	
	DigitalTvHandler(DigitalTvActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Intent intent=new Intent(activity, DigitalTvDetailActivity.class);
		intent.putExtra("tv_cardno", activity.cardNumber);
		intent.putExtra("tv_uname", activity.userName);
		intent.putExtra("tv_uaddress", activity.address);
		intent.putExtra("tv_udetail", activity.regList);
		activity.startActivity(intent);
		activity.progressDialog.cancel();
	}

}

/*
 * Hides the no-network dialog and resubmits with the activity's userId, cardNo and the combo at
 * selectedPos. It reads the static comboList, which only holds the picked entry while no newer
 * detail screen has reset it.
 */
package com.velroza.digitaltv;

import android.view.View;
import android.view.View.OnClickListener;

class OrderSubmitRetryListener implements OnClickListener
{
	final OrderSubmitCallback callback;
	
	OrderSubmitRetryListener(OrderSubmitCallback callback)
	{
		this.callback=callback;
	}
	
	@Override
	public void onClick(View v) {
		callback.activity.dismissNoNetDialog();
		callback.activity.submitOrder(callback.activity.userId,DigitalTvDetailActivity.comboList.get(callback.activity.selectedPos).getgno(),callback.activity.cardNo);
	}
	
}

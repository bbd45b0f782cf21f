/*
 * Reload-button listener that hides the no-network dialog and repeats loadOrderConfirm for the
 * activity's current cardNo, without showing the loading dialog again.
 */
package com.velroza.digitaltv;

import android.view.View;
import android.view.View.OnClickListener;

class OrderConfirmRetryListener implements OnClickListener
{
	final OrderConfirmCallback callback;
	
	OrderConfirmRetryListener(OrderConfirmCallback callback)
	{
		this.callback=callback;
	}
	
	@Override
	public void onClick(View v) {
		callback.activity.dismissNoNetDialog();
		callback.activity.loadOrderConfirm(callback.activity.cardNo);
	}
}

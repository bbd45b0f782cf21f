/*
 * Hides the no-network dialog and repeats queryCard with the number saved at submit, so later
 * edits to the input are ignored.
 */
package com.velroza.digitaltv;

import android.view.View;
import android.view.View.OnClickListener;

class QueryRetryListener implements OnClickListener
{
	final QueryCallback callback;
	
	QueryRetryListener(QueryCallback callback)
	{
		this.callback=callback;
	}
	@Override
	public void onClick(View v) {
		callback.activity.dismissNoNetDialog();
		callback.activity.queryCard(callback.activity.inputCardNo);
	}
	
}

/*
 * Click listener that cancels the dialog it was built with; the combo detail dialog uses it for
 * its close icon.
 */
package com.velroza.digitaltv;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogCloseListener implements OnClickListener
{
	final DigitalTvDetailActivity activity;
	final Dialog aDialog;
	
	DialogCloseListener(DigitalTvDetailActivity activity,Dialog dialog)
	{
		this.activity=activity;
		this.aDialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		aDialog.cancel();
	}
}

package com.velroza.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velroza.R;

class LiquanClickListener implements View.OnClickListener {

	final LiquanActivity activity;
	
	LiquanClickListener(LiquanActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liquan_back:
			activity.finish();
			break;
		case R.id.liquan_bt:
			// The code is read on every tap, including when goodsLoaded is true, so the order screen
			// gets the current input.
			activity.code = activity.codeInput.getText().toString();
			// goodsLoaded is set by LiquanHandler after the goods arrive. Until then, a tap validates
			// the code and looks it up.
			if (activity.goodsLoaded) {
				Intent order = new Intent(activity, PayOffActivity.class);
				order.putExtra("liquan", 0);
				order.putExtra("code", activity.code);
				activity.startActivity(order);
			} else {
				// Empty input shows a toast and sends no request.
				if (activity.code.equals("")) {
					Toast.makeText(activity, "请输入礼券编码", Toast.LENGTH_SHORT).show();
				} else {
					activity.showLoadingDialog("");
					activity.loadCashInfo(activity.code);
				}
			}
			break;
		
		}
	}
	
}

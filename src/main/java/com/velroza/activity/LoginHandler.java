/*
 * Handles login results posted to the activity. A what of 0 means success. A what of 1 shows the
 * message in msg.obj and keeps the screen open. Any other value only hides the loader.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velroza.ui.MainActivity;

class LoginHandler extends Handler {

	final LoginActivity activity;
	
	LoginHandler(LoginActivity a) {
		this.activity = a;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The toast and the switch of main to page 3 are skipped when any of the three source
			// extras matches its tag. The loader is still dismissed and the screen still finishes.
			if (!activity.goodsExtra.equals(GoodsDetailActivity.fromDetailTag)
					&& !activity.marketExtra
							.equals(LiAnSuperMarketActivity.sourceTag)
					&& !activity.phoneExtra
							.equals(PhoneCZActivity.phoneCzTag)) {
				Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				MainActivity.selectPage(3);
			}
			activity.dismissLoadingDialog();
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			activity.dismissLoadingDialog();
			break;
		default:
			activity.dismissLoadingDialog();
			break;
		}
	}

}

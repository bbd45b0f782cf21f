package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

class AddHomeAddressHandler extends Handler {

	final AddHomeAddressActivity activity;

	AddHomeAddressHandler(AddHomeAddressActivity activity) {
		this.activity = activity;
	}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				activity.dismissLoadingDialog();
				// districts must be filled before message 0 is sent; the loading indicator is
				// hidden first.
				activity.showDistrictList(activity.districts);
				break;

			default:
				break;
			}

		}
	}

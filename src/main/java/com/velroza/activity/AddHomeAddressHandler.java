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
				activity.dismissLoading();
				// addressInfo must be filled before message 0 is sent; the loading indicator is
				// hidden first.
				activity.applyAddress(activity.addressInfo);
				break;

			default:
				break;
			}

		}
	}

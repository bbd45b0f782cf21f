/*
 * When message 0 arrives, refreshes the activity's three grids and then closes the loading dialog.
 * On first use each adapter is created over its list and attached, and on later messages it is
 * only notified. Any other message code is ignored.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.PointsGoodsAdapter;
import com.velroza.adapter.VoucherMallAdapter;

class JFMallMessageHandler extends Handler {
	final JFMallActivity activity;

	JFMallMessageHandler(JFMallActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The adapter keeps the list object it was built with, so later refreshes show new
			// data only if that same list is updated in place.
			if (activity.topAdapter == null) {
				activity.topAdapter = new PointsGoodsAdapter(activity, activity.topGoods, activity.bitmapUtils, true);
				activity.topGridView.setAdapter(activity.topAdapter);
			} else {
				activity.topAdapter.notifyDataSetChanged();
			}
			if (activity.creditAdapter == null) {
				activity.creditAdapter = new PointsGoodsAdapter(activity, activity.creditsGoods, activity.bitmapUtils, false);
				activity.creditGridView.setAdapter(activity.creditAdapter);
			} else {
				activity.creditAdapter.notifyDataSetChanged();
			}
			if (activity.couponAdapter == null) {
				activity.couponAdapter = new VoucherMallAdapter(activity, activity.coupons, activity.screenWidth);
				activity.couponGridView.setAdapter(activity.couponAdapter);
			} else {
				activity.couponAdapter.notifyDataSetChanged();
			}
			activity.dismissLoadingDialog();
			break;
		default:
			break;
		}
	}
}

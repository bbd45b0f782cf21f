package com.velroza.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velroza.adapter.CouponGoodsAdapter;

/**
 * On what 0, switches LiquanActivity from code entry to the list of goods in the coupon.
 */
class LiquanHandler extends Handler {

	final LiquanActivity activity;
	
	LiquanHandler(LiquanActivity a) {
		this.activity = a;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.titleView.setText("礼券内商品");
			activity.submitButton.setText("使用礼券");
			// Once goodsLoaded is true, the next submit tap opens the order screen instead of looking
			// up the code again.
			activity.goodsLoaded = true;
			activity.codeInput.setVisibility(View.GONE);
			activity.goodsListView.setVisibility(View.VISIBLE);
			// The adapter is built once; later messages only refresh it.
			if (activity.adapter == null) {
				activity.adapter = new CouponGoodsAdapter(activity, activity.goodsList, activity.bitmapUtils);
				activity.goodsListView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
			activity.dismissLoadingDialog();
			break;
		}
	}

}

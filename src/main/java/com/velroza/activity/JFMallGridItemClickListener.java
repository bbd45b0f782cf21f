/*
 * Handles taps on the activity's three grid views and tells them apart by the AdapterView id. The
 * two product grids open the goods detail screen for the tapped product. The coupon grid shows an
 * exchange dialog when a uid is present, and otherwise opens the login screen.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.bean.ProductInfo;
import com.velroza.ui.main.HomeActivity;

class JFMallGridItemClickListener implements AdapterView.OnItemClickListener {
	final JFMallActivity activity;

	JFMallGridItemClickListener(JFMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		switch (adapterView.getId()) {
		case R.id.topGridView:
			Intent intent = new Intent(activity, GoodsDetailActivity.class);
			// Both product grids add the same "JFMALL" extra before the product id.
			intent.putExtra("JFMALL", "JFMALL");//$NON-NLS-1$//$NON-NLS-2$
			intent.putExtra(HomeActivity.goodsIdKey, activity.topGoods.get(i).getId());
			activity.startActivity(intent);
			break;
		case R.id.creditGridView:
			intent = new Intent(activity, GoodsDetailActivity.class);
			intent.putExtra("JFMALL", "JFMALL");//$NON-NLS-1$//$NON-NLS-2$
			intent.putExtra(HomeActivity.goodsIdKey, activity.creditsGoods.get(i).getId());
			activity.startActivity(intent);
			break;
		case R.id.couponGridView:
			// uid and couponId are written to the activity before the check, so they hold the
			// tapped coupon's values even when the login screen opens instead of the dialog.
			activity.uid = activity.getUserInfo().getUid();
			activity.couponId = activity.coupons.get(i).getId();
			if (activity.uid != null) {
				activity.showCouponDialog(activity.coupons.get(i).getTitle(),
						activity.coupons.get(i).getTypeName(),
						activity.coupons.get(i).getImageUrl(),
						activity.coupons.get(i).getSortIndex());
			} else {
				intent = new Intent(activity, LoginActivity.class);
				// fromDetailTag serves as both the key and the value of this extra.
				intent.putExtra(GoodsDetailActivity.fromDetailTag, GoodsDetailActivity.fromDetailTag);
				activity.startActivity(intent);
			}
			break;
		}
	}
}

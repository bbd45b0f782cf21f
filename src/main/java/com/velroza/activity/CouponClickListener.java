package com.velroza.activity;

import android.content.Intent;
import android.view.View;

class CouponClickListener implements View.OnClickListener {

    private final PayOffActivity activity;

    CouponClickListener(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes goodsSubtotalValue as TotalPrice, and the result returns under request code
            // REQUEST_COUPON. Other view ids are ignored.
            case R.id.yhq_layout:
                Intent yhq = new Intent(activity, UseYHQActivity.class);
                yhq.putExtra("TotalPrice", activity.goodsSubtotalValue);
                activity.startActivityForResult(yhq, activity.REQUEST_COUPON);
                break;
        }

    }
}

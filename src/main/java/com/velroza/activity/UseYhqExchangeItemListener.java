/*
 * Claims the tapped coupon from the activity's coupon list after showing a loading dialog.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velroza.beans.YHQBean;

class UseYhqExchangeItemListener implements AdapterView.OnItemClickListener {

    final UseYHQActivity activity;

    UseYhqExchangeItemListener(UseYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is skipped and the other rows shift down by one, so row 3 claims coupons.get(2);
        // pendingCount keeps that index.
        if (position != 0) {
            activity.pendingCount = position - 1;
            activity.showLoadingDialog("领取中...");
            activity.receiveCoupon(activity.coupons.get(position - 1).getid());
        }
    }
}

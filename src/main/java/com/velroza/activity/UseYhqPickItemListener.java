/*
 * Returns the tapped coupon to the calling activity and closes the picker.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.beans.YHQBean;

class UseYhqPickItemListener implements AdapterView.OnItemClickListener {

    final UseYHQActivity activity;

    UseYhqPickItemListener(UseYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is ignored and the other rows shift down by one, so row 2 returns coupons.get(1);
        // the caller receives its reduction as "yhq_price" and its id as "couponId" along with
        // RESULT_OK.
        if (position != 0) {
            Intent intent = new Intent();
            intent.putExtra("yhq_price", activity.coupons.get(position - 1).getreduction());
            intent.putExtra("couponId", activity.coupons.get(position - 1).getid());
            activity.setResult(UseYHQActivity.RESULT_OK, intent);
            activity.finish();
        }
    }
}

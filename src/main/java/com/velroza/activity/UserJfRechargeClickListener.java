/*
 * Opens recharge, but first sends a user without a bound phone to the phone-binding screen.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;

import com.velroza.bean.ToastUtils;

class UserJfRechargeClickListener implements View.OnClickListener {

    final UserJFActivity activity;

    UserJfRechargeClickListener(UserJFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The phone is compared with the literal text "null"; on a match a toast asks for a phone,
        // and ChangeInfoActivity opens with changeFlg 3 and the binding title.
        if (activity.app.getUserInfo().getPhone().equals("null")) {
            ToastUtils.showLong("请设置用户手机号码！");
            Intent intent = new Intent(activity.context, ChangeInfoActivity.class);
            intent.putExtra("changeFlg", 3);
            intent.putExtra("changeTitle", "绑定手机");
            activity.startActivity(intent);
        } else {
            // Request code 0 lets the recharge result come back to this activity.
            Intent intent = new Intent(activity, BalanceReChargeActivity.class);
            activity.startActivityForResult(intent, 0);
        }
    }
}

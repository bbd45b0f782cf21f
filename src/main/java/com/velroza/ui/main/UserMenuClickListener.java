/*
 * Dispatches taps on UserActivity's menu views by view id. The all-orders layout opens
 * OrderListActivity with status all, the coupon row opens LiquanActivity and the settings row
 * opens SettingActivity. The phone-points row shows a short "coming soon" toast. Views with other
 * ids, such as the hot row, fall through with no action.
 */
package com.velroza.ui.main;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.LiquanActivity;
import com.velroza.activity.R;
import com.velroza.activity.SettingActivity;
import com.velroza.bean.ToastUtils;
import com.velroza.ui.OrderListActivity;

/**
 * Click listener for menu rows.
 */
class UserMenuClickListener implements View.OnClickListener {
    final UserActivity activity;

    UserMenuClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // all_layout and liquanrow reach this listener only after UserMessageHandler wires
            // them on message 1. refreshLoginState unwires them again on logout.
            case R.id.all_layout:
                Intent intent1 = new Intent(activity, OrderListActivity.class);
                intent1.putExtra(UserActivity.statusKey, UserActivity.allStatus);
                activity.startActivity(intent1);
                break;
            case R.id.phoneJFrow:
                ToastUtils.showShort("敬请期待！");
                break;
            case R.id.liquanrow:
                Intent intent3 = new Intent(activity, LiquanActivity.class);
                activity.startActivity(intent3);
                break;
            case R.id.tb_row_setting:
                Intent intent2 = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent2);
                break;
        }
    }
}

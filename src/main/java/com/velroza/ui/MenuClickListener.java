/*
 * Routes taps on the user-center menu rows to their screens by view id. The fragment shares one
 * instance across these rows, and a view whose id has no case here does nothing.
 */
package com.velroza.ui;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.JFMallActivity;
import com.velroza.activity.LiquanActivity;
import com.velroza.activity.R;
import com.velroza.activity.SettingActivity;
import com.velroza.bean.ToastUtils;

class MenuClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    MenuClickListener(UserCenterFragment target) {
        fragment = target;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The whole-order entry opens the list with the "all" status value, under the same
            // extra key the grid cells use for single statuses.
            case R.id.all_layout:
                intent = new Intent(fragment.context, OrderListActivity.class);
                intent.putExtra(UserCenterFragment.statusKey, UserCenterFragment.allStatus);
                fragment.startActivity(intent);
                break;
            case R.id.liquanrow:
                intent = new Intent(fragment.context, LiquanActivity.class);
                fragment.startActivity(intent);
                break;
            case R.id.tb_row_setting:
                intent = new Intent(fragment.context, SettingActivity.class);
                fragment.startActivity(intent);
                break;
            case R.id.hotrow:
                // Switches the main screen to page index 0 rather than starting an activity.
                MainActivity.selectPage(0);
                break;
            case R.id.phoneJFrow:
                // Shows a fixed short toast; this row opens no screen.
                ToastUtils.showShort("敬请期待！");
                break;
            case R.id.row_jf_mall:
                intent = new Intent(fragment.context, JFMallActivity.class);
                fragment.startActivity(intent);
                break;
            default:
                break;
        }
    }
}

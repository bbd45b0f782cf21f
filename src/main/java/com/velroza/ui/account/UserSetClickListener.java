/*
 * Dispatches clicks on the account settings screen by view id. Most rows just open another
 * activity, some with extras: ChangeInfoActivity gets a title and a changeFlg code, and the
 * pay-password screen gets the user object and a type flag. The balance row is gated on
 * activity.payPwdSet, the address row starts a request instead of navigating, and the exit button
 * opens the dialog that ExitDialogClickListener handles.
 */
package com.velroza.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velroza.activity.BXSHTYEActivity;
import com.velroza.activity.ChangeInfoActivity;
import com.velroza.activity.ChangePswActivity;
import com.velroza.activity.R;
import com.velroza.activity.UserJFActivity;
import com.velroza.activity.UserYHQActivity;
import com.velroza.bean.ToastUtils;
import com.velroza.ui.main.UserActivity;

class UserSetClickListener implements View.OnClickListener {
    final UserSetActivity activity;

    UserSetClickListener(UserSetActivity act) {
        activity = act;
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.llayout_pay_pwd:
                Bundle bundle = new Bundle();
                bundle.putSerializable("User", activity.userInfo);
                // type carries the payPwdSet state as a string: "1" when set, "0" when not.
                bundle.putString("type", activity.payPwdSet ? "1" : "0");
                activity.openActivityWithBundle(UserPaypwdActivity.class,
                        bundle);
                break;
            case R.id.changeNickNamelayout:
                Intent paramIntent = new Intent(activity,
                        ChangeInfoActivity.class);
                paramIntent.putExtra("changeTitle", "修改昵称");
                // The four ChangeInfoActivity rows differ only in changeFlg, 0 to 3, and the title
                // passed with it; nickname uses 0.
                paramIntent.putExtra("changeFlg", 0);
                activity.startActivity(paramIntent);
                break;
            case R.id.changePswlayout:
                Intent intent3 = new Intent(activity, ChangePswActivity.class);
                // The password screen gets the static currentUserId under UserActivity's key.
                intent3.putExtra(UserActivity.uniqueIdKey,
                        UserSetActivity.currentUserId);
                activity.startActivity(intent3);
                break;
            case R.id.changeNamelayout:
                Intent paramIntent2 = new Intent(activity,
                        ChangeInfoActivity.class);
                paramIntent2.putExtra("changeFlg", 1);
                paramIntent2.putExtra("changeTitle", "修改姓名");
                activity.startActivity(paramIntent2);
                break;
            case R.id.changeEmaillayout:
                Intent paramIntent3 = new Intent(activity,
                        ChangeInfoActivity.class);
                paramIntent3.putExtra("changeTitle", "更换邮箱");
                paramIntent3.putExtra("changeFlg", 2);
                activity.startActivity(paramIntent3);
                break;
            case R.id.changeMobilelayout:
                Intent paramIntent4 = new Intent(activity,
                        ChangeInfoActivity.class);
                paramIntent4.putExtra("changeFlg", 3);
                paramIntent4.putExtra("changeTitle", "更换手机");
                activity.startActivity(paramIntent4);
                break;
            case R.id.addressMangerLayout:
                // Shows the loading indicator before the request; requestUserAddress runs with the
                // same static currentUserId.
                activity.showLoading("");
                activity.requestUserAddress(UserSetActivity.currentUserId);
                break;
            case R.id.user_jf_layout:
                Intent intent = new Intent(activity, UserJFActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.user_yhq_layout:
                Intent intentVoucher = new Intent(activity, UserYHQActivity.class);
                activity.startActivity(intentVoucher);
                break;
            case R.id.llayout_user_balance:
                // without a pay password, send the user to set one first
                if (!activity.payPwdSet) {
                    ToastUtils.showShort("您还没有支付密码");
                    Bundle bundlePwd = new Bundle();
                    bundlePwd.putSerializable("User", activity.userInfo);
                    // Inside this branch payPwdSet is false, so type is always "0" here, the same
                    // bundle the pay-password row would build.
                    bundlePwd.putString("type", activity.payPwdSet ? "1" : "0");
                    activity.openActivityWithBundle(UserPaypwdActivity.class,
                            bundlePwd);
                    // return skips the balance screen entirely until a pay password exists.
                    return;
                }
                Intent intentBalance = new Intent(activity, UserJFActivity.class);
                // The balance opens UserJFActivity, the same screen as the points row, but with
                // type "0"; the points row passes no type.
                intentBalance.putExtra("type", "0");
                activity.startActivity(intentBalance);
                break;
            case R.id.user_bxsht_layout:
                Intent intentBxsht = new Intent(activity, BXSHTYEActivity.class);
                activity.startActivity(intentBxsht);
                break;
            case R.id.user_exit_bt:
                // Only the dialog is shown here; clearing data and finishing happen in
                // ExitDialogClickListener on confirm.
                activity.showExitDialog();
                break;
            case R.id.titlebar_iv_back:
                activity.finish();
                break;
        }
    }
}

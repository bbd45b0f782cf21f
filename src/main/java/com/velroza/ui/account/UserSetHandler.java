/*
 * Refreshes the settings screen on message 0. It copies the user's fields into the text views when
 * userInfo is present, sets the pay-password row from payPwdSet, then closes the loading
 * indicator; other codes are ignored.
 */
package com.velroza.ui.account;

import android.os.Handler;
import android.os.Message;

import com.velroza.activity.R;

class UserSetHandler extends Handler {
    final UserSetActivity activity;

    UserSetHandler(UserSetActivity act) {
        activity = act;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if(activity.userInfo != null){
                    activity.nickNameText.setText(activity.userInfo.getCompany());
                    // The literal string "null" marks a missing value and leaves the view
                    // unchanged; these getters must not return a null reference, since equals is
                    // called on them.
                    if(!activity.userInfo.getRemark().equals("null")){
                        activity.realNameText.setText(activity.userInfo.getRemark());
                    }
                    if(!activity.userInfo.getPosition().equals("null")){
                        activity.emailText.setText(activity.userInfo.getPosition());
                    }
                    if(!activity.userInfo.getIntro().equals("null")){
                        activity.phoneText.setText(activity.userInfo.getIntro());
                    }
                }
                if(activity.payPwdSet){
                    activity.payPwdText.setText("支付密码已启用");
                    activity.payPwdIcon.setImageResource(R.drawable.ic_paypwd_use);
                    activity.payPwdRightText.setText("修改");
                }else{
                    activity.payPwdText.setText("支付密码未启用");
                    activity.payPwdIcon.setImageResource(R.drawable.ic_paypwd_unuse);
                    activity.payPwdRightText.setText("设置");
                }
                // Runs even when userInfo is null, so the loading indicator is always closed after
                // message 0.
                activity.dismissLoading();
                break;
        }
    }
}

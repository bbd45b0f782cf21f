/*
 * Moves UserActivity through login and order loading. Message 0 carries the login info: only the
 * exact text 登录成功 switches the header to its logged-in look, makes the user frame open settings
 * and starts the order-count request. Any other value, including null, just hides the spinner.
 * Message 1 follows a parsed count reply. It refreshes the grid, highlights the coupon row and
 * wires the grid, all-orders layout and coupon row, which refreshLoginState unwires on logout.
 */
package com.velroza.ui.main;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velroza.activity.R;

/**
 * Handler for login result and order count messages.
 */
class UserMessageHandler extends Handler {
    final UserActivity activity;

    UserMessageHandler(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.obj != null && msg.obj.toString().equals("登录成功")) {
                    activity.quickLoginButton.setVisibility(View.INVISIBLE);
                    activity.noLoginText.setVisibility(View.INVISIBLE);
                    activity.nicknameText.setVisibility(View.VISIBLE);
                    activity.userSetArrow.setVisibility(View.VISIBLE);
                    activity.liquanArrow.setImageResource(R.drawable.icon_user_arrow_light);
                    activity.hotArrow.setImageResource(R.drawable.icon_user_arrow_light);
                    activity.phoneJFArrow.setImageResource(R.drawable.icon_user_arrow_light);
                    activity.userFrame.setOnClickListener(new UserSettingClickListener(this));
                    // Counts are requested only after a confirmed login, since the request uses
                    // the userId set while parsing that reply.
                    activity.loadOrderStateCounts();
                } else {
                    activity.userProgressBar.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                // orderStateCounts was refilled before this message was sent, so notifying the
                // adapter shows the new numbers.
                activity.orderTypeAdapter.notifyDataSetChanged();
                activity.liquanText.setTextColor(Color.parseColor("#2a2a2a"));
                activity.liquanImage.setImageResource(R.drawable.icon_liquan_press);
                activity.liquanRow.setOnClickListener(activity.menuClickListener);
                activity.orderTypeGrid.setOnItemClickListener(new OrderTypeItemClickListener(this));
                activity.allLayout.setOnClickListener(activity.menuClickListener);
                activity.liquanRow.setOnClickListener(activity.menuClickListener);
                activity.userProgressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }
}

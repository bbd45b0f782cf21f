/*
 * Applies login and order-count results to the user-center views: message 0 carries the login info
 * value, and message 1 signals that counts are stored. A successful login starts the count
 * request, so the grid and liquan row become active only after both replies.
 */
package com.velroza.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velroza.activity.R;

class UserHandler extends Handler {
    final UserCenterFragment fragment;
    UserHandler(UserCenterFragment target) {
        super();
        fragment = target;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Login succeeds only when the info text equals this fixed literal; any other
                // value, or null, just hides the progress bar and keeps the logged-out views.
                if(msg.obj != null){
                    if (msg.obj.toString().equals("登录成功")) {
                        fragment.quickLoginButton.setVisibility(View.INVISIBLE);
                        fragment.noLoginText.setVisibility(View.INVISIBLE);
                        fragment.nicknameView.setVisibility(View.VISIBLE);
                        fragment.userSetArrow.setVisibility(View.VISIBLE);

                        fragment.liquanArrow.setImageResource(R.drawable.icon_user_arrow_light);
                        fragment.hotArrow.setImageResource(R.drawable.icon_user_arrow_light);
                        fragment.phoneJfArrow.setImageResource(R.drawable.icon_user_arrow_light);

                        fragment.userFrame.setOnClickListener(new UserSettingClickListener(this));
                        // The progress bar stays shown through this request until case 1 or a
                        // failure path hides it.
                        fragment.loadOrderStats();
                    } else {
                        fragment.userProgressBar.setVisibility(View.INVISIBLE);
                    }
                }else{
                    fragment.userProgressBar.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                // The adapter holds the list that handleOrderStatResponse refilled, so this redraw
                // shows the new counts.
                fragment.orderTypeAdapter.notifyDataSetChanged();
                fragment.liquanText.setTextColor(Color.parseColor("#2a2a2a"));
                fragment.liquanImage.setImageResource(R.drawable.icon_liquan_press);
                fragment.liquanRow.setOnClickListener(fragment.menuClickListener);
                fragment.orderTypeGrid.setOnItemClickListener(new OrderTypeItemClickListener(this));

                fragment.allLayout.setOnClickListener(fragment.menuClickListener);
                fragment.liquanRow.setOnClickListener(fragment.menuClickListener);
                fragment.userProgressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }
}

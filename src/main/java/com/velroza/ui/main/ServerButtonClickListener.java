/*
 * On a click, shows a CallPhoneDialog styled with R.style.MyDialog and given the activity's
 * service phone number.
 */
package com.velroza.ui.main;

import android.view.View;

import com.velroza.activity.R;
import com.velroza.myselfview.CallPhoneDialog;

class ServerButtonClickListener implements View.OnClickListener {

    final LiAnServerActivity activity;

    ServerButtonClickListener(LiAnServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        new CallPhoneDialog(activity, R.style.MyDialog,
                activity.getServicePhone()).show();

    }
}

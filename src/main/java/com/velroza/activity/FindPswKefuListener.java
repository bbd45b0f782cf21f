/*
 * When the support control is tapped, opens a call dialog in the MyDialog style, filled with the
 * service phone number the activity returns.
 */
package com.velroza.activity;

import android.view.View;

import com.velroza.R;
import com.velroza.myselfview.CallPhoneDialog;

class FindPswKefuListener implements View.OnClickListener {
    final FindPswActivity activity;

    FindPswKefuListener(FindPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new CallPhoneDialog(activity, R.style.MyDialog, activity.getServicePhone()).show();
    }
}

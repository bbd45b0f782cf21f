/*
 * A tap on any item closes the coupon screen and the settings screen under it, then selects page 0
 * of the main screen.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velroza.ui.MainActivity;
import com.velroza.ui.account.UserSetActivity;

class UserYhqBackToMainListener implements AdapterView.OnItemClickListener {

    final UserYHQActivity activity;

    UserYhqBackToMainListener(UserYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // UserSetActivity.instance must be set, since it is used here without a check.
        UserSetActivity.instance.finish();
        MainActivity.selectPage(0);
        activity.finish();
    }
}

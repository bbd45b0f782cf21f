/*
 * Handles the two buttons of the exit dialog that UserSetActivity shows. Confirming wipes the
 * stored login preferences and PrefsUtils' editor, marks the static exit flag and closes the
 * screen. Cancelling only dismisses the dialog.
 */
package com.velroza.ui.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.bean.PrefsUtils;

class ExitDialogClickListener implements View.OnClickListener {
    final UserSetActivity activity;

    ExitDialogClickListener(UserSetActivity act) {
        activity = act;
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.dialog_button_ok:
                SharedPreferences localPreferences = activity
                        .getSharedPreferences(LoginActivity.prefsName,
                                Context.MODE_PRIVATE);
                // commit() writes synchronously, so the cleared preferences are on disk before the
                // flag is set and the activity finishes.
                localPreferences.edit().clear().commit();

                PrefsUtils.getEditor().clear().commit();
                UserSetActivity.exitFlag = "exitOver";
                activity.finish();
                break;
            case R.id.dialog_button_cancel:
                activity.exitDialog.cancel();
                break;
        }
    }
}

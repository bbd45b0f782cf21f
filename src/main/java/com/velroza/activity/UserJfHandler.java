/*
 * On message 0 it shows the credits total, hands the record list's pull callbacks to the activity,
 * binds or refreshes the records and ends the loading state; other message codes do nothing.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.PointsRecordAdapter;

class UserJfHandler extends Handler {

    final UserJFActivity activity;

    UserJfHandler(UserJFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.sumCountText.setText(activity.credits);
                activity.recordList.setXListViewListener(activity);
                // The adapter is built once around jfRecords and later messages only notify it, so
                // new records show only if they are added to the list the adapter was built with.
                if (activity.jfAdapter == null) {
                    activity.jfAdapter = new PointsRecordAdapter(activity, activity.jfRecords);
                    activity.recordList.setAdapter(activity.jfAdapter);
                } else {
                    activity.jfAdapter.notifyDataSetChanged();
                }
                activity.dismissLoading();
                break;
        }
    }
}

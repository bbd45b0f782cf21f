/*
 * Binds the coupon list for the current tab when message 0 arrives. The activity's state string
 * picks which of the three lists (unused, used or expired) gets its pull callbacks and an adapter
 * over its coupon list, and after that the loading dialog is closed. Other message codes are
 * ignored.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.VoucherAdapter;

class UserYhqHandler extends Handler {

    final UserYHQActivity activity;

    UserYhqHandler(UserYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The tab and page listeners set state to "unused", "used" or "expire", so at most
                // one block runs; any other value skips all three and only closes the dialog.
                if (activity.state.equals("unused")) {
                    activity.unusedList.setXListViewListener(activity);
                    // Built once over the list present at that moment; later messages only notify
                    // it, so new coupons show only if they are added to that same list.
                    if (activity.unusedAdapter == null) {
                        activity.unusedAdapter = new VoucherAdapter(activity, activity.unusedCoupons, "unused", false);
                        activity.unusedList.setAdapter(activity.unusedAdapter);
                    } else {
                        activity.unusedAdapter.notifyDataSetChanged();
                    }
                }
                if (activity.state.equals("used")) {
                    activity.usedList.setXListViewListener(activity);
                    if (activity.usedAdapter == null) {
                        activity.usedAdapter = new VoucherAdapter(activity, activity.usedCoupons, "used", false);
                        activity.usedList.setAdapter(activity.usedAdapter);
                    } else {
                        activity.usedAdapter.notifyDataSetChanged();
                    }
                }
                if (activity.state.equals("expire")) {
                    activity.expireList.setXListViewListener(activity);
                    if (activity.expiredAdapter == null) {
                        activity.expiredAdapter = new VoucherAdapter(activity, activity.expiredCoupons, "expire", false);
                        activity.expireList.setAdapter(activity.expiredAdapter);
                    } else {
                        activity.expiredAdapter.notifyDataSetChanged();
                    }
                }

                activity.dismissLoadingDialog();
                break;
        }
    }
}

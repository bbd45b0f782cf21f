/*
 * Handles taps on the recharge amount list: the tapped entry's pay value becomes selectedAmount,
 * and that entry is the only one marked selected.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velroza.beans.ChongZhiBean;

class PhoneCZItemClickListener implements AdapterView.OnItemClickListener {

    private final PhoneCZActivity activity;

    PhoneCZItemClickListener(PhoneCZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int arg2, long arg3) {
        // arg2 is the tapped position; its pay value becomes selectedAmount.
        activity.selectedAmount = String.valueOf(activity.amounts.get(arg2)
                .getPayValue());

        // Every entry is visited, so any earlier selection is cleared; e.g. tapping position 2 of
        // 4 leaves only index 2 true.
        for (int i = 0; i < activity.amounts.size(); i++) {
            if (i == arg2) {
                activity.amounts.get(i).setIsSelect(true);
            } else {
                activity.amounts.get(i).setIsSelect(false);
            }
            activity.amountAdapter.notifyDataSetChanged();
        }

    }
}

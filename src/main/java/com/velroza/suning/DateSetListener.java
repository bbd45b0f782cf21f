/*
 * Writes a picked date into the more-info screen's time text as y-m-d. The picker's month is
 * zero-based, so m=2 shows as 3, with no zero padding.
 */
package com.velroza.suning;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** 日期监听 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final SNBKMoreInfoActivity activity;

    DateSetListener(SNBKMoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int y, int m, int d) {
        activity.timeText.setText(y + "-" + (m + 1) + "-" + d);
    }
}

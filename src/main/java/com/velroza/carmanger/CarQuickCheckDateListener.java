/*
 * Date picker listener for the quick car check screen: it writes the chosen date into the date
 * text as year-month-day without zero padding and records that a date was picked.
 */
package com.velroza.carmanger;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CarQuickCheckDateListener implements DatePickerDialog.OnDateSetListener {

    final CarQuickCheckActivity activity;

    CarQuickCheckDateListener(CarQuickCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based
        activity.dateText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
        activity.dateSelected = true;
    }
}

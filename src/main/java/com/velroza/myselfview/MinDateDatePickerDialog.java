package com.velroza.myselfview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker that resets to the constructor's date whenever an earlier day is picked.
 */
public class MinDateDatePickerDialog extends DatePickerDialog
{

    public MinDateDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener ondatesetlistener, int iYear, int iMonth, int iDay)
    {
        super(context, ondatesetlistener, iYear, iMonth, iDay);
        initYear = iYear;
        initMonth = iMonth;
        initDay = iDay;
    }

    @Override
    public void onDateChanged(DatePicker datepicker, int year, int month, int day)
    {
        super.onDateChanged(datepicker, year, month, day);
        Calendar calendarMin = Calendar.getInstance(Locale.CHINA);
        Calendar calendarCurrent = Calendar.getInstance(Locale.CHINA);
        // set() replaces only year, month and day. The time of day stays at the moment
        // calendarCurrent was created, not before calendarMin's, so the initial day itself passes.
        calendarMin.set(initYear, initMonth, initDay);
        calendarCurrent.set(year, month, day);
        // A date before the initial date resets the picker to the initial date
        if(calendarMin.getTime().after(calendarCurrent.getTime()))
        {
            // Passing this again as listener keeps later changes checked.
            datepicker.init(initYear, initMonth, initDay, this);
            Toast.makeText(getContext(), "\u4E0D\u53EF\u9009\u62E9\u4E4B\u524D\u7684\u65E5\u671F", Toast.LENGTH_SHORT).show();
        }
    }

    private int initYear;
    private int initMonth;
    private int initDay;
}

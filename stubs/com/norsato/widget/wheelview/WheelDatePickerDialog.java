// Stands in for the maker's wheel-view library class com.norsato.widget.wheelview.WheelDatePickerDialog:
// picks a date with the platform date picker; months are 1-based both ways.
package com.norsato.widget.wheelview;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

public class WheelDatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    /** Shows the picker at year/month/day (a value of 0 or less starts at today's). */
    public static DatePickerDialog show(Context context, int year, int month, int day, final OnDateSelectedListener listener) {
        Calendar today = Calendar.getInstance();
        int y = year > 0 ? year : today.get(Calendar.YEAR);
        int m = month > 0 ? month - 1 : today.get(Calendar.MONTH);
        int d = day > 0 ? day : today.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(context, (view, py, pm, pd) -> {
            if (listener != null) listener.onDateSelected(py, pm + 1, pd);
        }, y, m, d);
        dialog.show();
        return dialog;
    }
}

// Stand-in for the maker's account SDK class com.renvozo.library.account.widget.dialog.AccountSdkDatePickerDialog:
// a date picker (the platform DatePickerDialog) reporting the picked day with a 1-based month.
package com.renvozo.library.account.widget.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

public class AccountSdkDatePickerDialog {

    public interface AccountSdkDatePickListener {
        /** monthOfYear is 1-based. */
        void onDateSet(int year, int monthOfYear, int dayOfMonth);
    }

    /** monthOfYear is 0-based, as in Calendar. */
    public static DatePickerDialog show(Activity activity, int year, int monthOfYear, int dayOfMonth, final AccountSdkDatePickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                if (listener != null) {
                    listener.onDateSet(y, m + 1, d);
                }
            }
        }, year, monthOfYear, dayOfMonth);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
        return dialog;
    }

    /** "MM-dd" with two digits each, followed by suffix. */
    public static String formatMonthDay(int month, int day, String suffix) {
        return String.format(Locale.US, "%02d-%02d", month, day) + (suffix != null ? suffix : "");
    }
}

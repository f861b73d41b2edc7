/*
 * Turns a date picked in the dialog into a year-month-day string and compares it with today's
 * date, built the same way from the calendar it was given. A date that sorts later shows a toast;
 * any other date goes back to the web page through the fragment's bridge call.
 */
package com.renvozo.library.account.fragment;

import com.renvozo.library.account.R;
import com.renvozo.library.account.protocol.AccountSdkJsFunSelectDate;
import com.renvozo.library.account.widget.dialog.AccountSdkDatePickerDialog;

import java.util.Calendar;

class AccountSdkDateSetHandler implements AccountSdkDatePickerDialog.AccountSdkDatePickListener {

	final Calendar calendar;
	final AccountSdkWebViewFragment fragment;

	AccountSdkDateSetHandler(AccountSdkWebViewFragment fragment, Calendar calendar) {
		this.fragment = fragment;
		this.calendar = calendar;
	}

	@Override
	public void onDateSet(int yearOfNow, int monthOfYear, int dayOfMonth) {
		String select = yearOfNow + "-"
				+ AccountSdkDatePickerDialog.formatMonthDay(monthOfYear, dayOfMonth, "");
		String now = calendar.get(Calendar.YEAR) + "-"
				+ AccountSdkDatePickerDialog.formatMonthDay(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), "");
		// Both strings pass through the same formatMonthDay call, and compareTo orders them
		// character by character, so a positive result means the pick sorts after today.
		if (select.compareTo(now) > 0) {
			fragment.showToast(R.string.accountsdk_please_set_legal_date);
		} else {
			StringBuilder setDateSb = new StringBuilder();
			setDateSb.append("{");
			setDateSb.append("date:");
			setDateSb.append("'");
			setDateSb.append(select);
			setDateSb.append("'");
			setDateSb.append("}");
			// The payload is an object literal such as {date:'<select>'}, passed as the data
			// argument.
			String jsCall = fragment.buildJsCall(AccountSdkJsFunSelectDate.callbackHandler, setDateSb.toString());
			fragment.loadUrl2(jsCall);
		}
	}
}

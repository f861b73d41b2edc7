// Stand-in for the maker's account SDK class com.renvozo.library.account.login.widget.MaxLengthInputFilter: limits a
// text box's length, telling the user (the given message, when not empty) when the limit is hit.
package com.renvozo.library.account.login.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

public class MaxLengthInputFilter extends InputFilter.LengthFilter {
    private final Context context;
    private final String message;

    public MaxLengthInputFilter(Context context, int max, String message) {
        super(max);
        this.context = context;
        this.message = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        if (out != null && !TextUtils.isEmpty(message)) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return out;
    }
}

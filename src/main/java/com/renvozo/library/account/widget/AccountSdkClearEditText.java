package com.renvozo.library.account.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** The account screens' text box (an EditText; its text is cleared with setText("")). */
public class AccountSdkClearEditText extends AppCompatEditText {
    public AccountSdkClearEditText(Context context) {
        super(context);
    }

    public AccountSdkClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountSdkClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empties the box through setText, so text watchers see the change like any other edit.
     */
    public void clear() {
        setText("");
    }
}

/*
 * Reference-counts showings of a dialog: acquire shows it only for the first holder, release
 * dismisses it once every holder has released, and a direct show or dismiss resets the count.
 */
package com.norsato.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 计数的对话框
 */
public class CountedDialog extends Dialog {
    private int showCount = 0;

    public CountedDialog(Context context) {
        super(context);
    }

    public CountedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void release() {
        showCount--;
        // An unmatched release clamps the count back to zero and still dismisses. Example: two
        // acquires and one release leave it showing, and a second release dismisses it.
        if (showCount <= 0) {
            showCount = 0;
            super.dismiss();
        }
    }

    public void acquire() {
        showCount++;
        if (showCount == 1) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        showCount = 0;
        super.dismiss();
    }


    @Override
    public void show() {
        showCount = 1;
        super.show();
    }
}

package com.norsato.widget;

import android.content.Context;

/**
 * The app's custom dialog (com.norsato.util.CustomDialog) under its widget name.
 */
public class CustomDialog extends com.norsato.util.CustomDialog {
    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * The theme goes straight to the parent dialog's constructor.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}

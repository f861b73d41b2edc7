package com.renvozo.template.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * The dialog's negative button: tells the builder's negative listener, then closes the dialog.
 */
class NegativeButtonListener implements View.OnClickListener {
    final CommonDialog.Builder builder;
    final CommonDialog dialog;

    NegativeButtonListener(CommonDialog.Builder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.negativeListener != null) {
            // Passes the dialog and BUTTON_NEGATIVE in the platform's form, so shared
            // DialogInterface listeners work here.
            builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        // Closes even when no listener is set.
        dialog.dismiss();
    }
}
